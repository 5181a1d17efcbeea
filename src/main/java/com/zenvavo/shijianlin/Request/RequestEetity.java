package com.zenvavo.shijianlin.Request;

/**
 * One request's form body and the listener that gets its answer on the main thread.
 */
public class RequestEetity {

    public interface OnResponsePareseListener {
        void onParese(String responseStr);
    }

    private OnResponsePareseListener responsePareseListener;
    // Form body "k=v&k=v", sent with a post request.
    private String sendData;

    public OnResponsePareseListener getResponsePareseListener() {
        return responsePareseListener;
    }

    public void setResponsePareseListener(OnResponsePareseListener responsePareseListener) {
        this.responsePareseListener = responsePareseListener;
    }

    public String getSendData() {
        return sendData;
    }

    public void setSendData(String sendData) {
        this.sendData = sendData;
    }
}
