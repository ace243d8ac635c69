package app.callbacks;

import S5.Response;

public interface ResponseCallback {
    void onResponse(Response response);
}
