package com.zenvavo.shijianlin.Request;

/**
 * Shared request types. ClientApp reads a RequestResult from each result message by its ordinal.
 */
public class BaseRequest {

    public enum RequestResult {
        RESULT_OK, RESULT_FAIL, RESULT_NO_NET
    }
}
