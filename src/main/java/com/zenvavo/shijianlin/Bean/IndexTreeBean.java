/*
 * Declares a type with no fields or methods, so instances carry no data.
 */
package com.zenvavo.shijianlin.Bean;

public class IndexTreeBean {

}
