/*
 * A call result; success means only that body is non-null.
 */
package app.net.http;

public class HttpResponse<T> {
    public T body;

    public boolean isSuccess() {
        return body != null;
    }
}
