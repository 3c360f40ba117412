/*
 * Adapts an OkHttp client to the request and response types of n.e.a.a.n. Request fields a to d
 * supply the method, URL, headers and body, and the call runs synchronously. The reply becomes an
 * n.e.a.a.n.c holding the status, message, headers, body text and final URL.
 */
package app.data;

import android.text.TextUtils;

import app.util.StringDecoder;

import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public final class HttpFetcher extends n.e.a.a.n.a_2{
  public static HttpFetcher instance;

  public static final String defaultAgent;

  public okhttp3.OkHttpClient client;
  static
  {
    defaultAgent = StringDecoder.decodeString("");
  }

  /**
   * Changes the caller's builder in place, setting a 30-second read timeout and direct connections
   * with no proxy.
   */
  public HttpFetcher(okhttp3.OkHttpClient.Builder builder){
    builder.readTimeout(30L, TimeUnit.SECONDS);
    builder.proxy(Proxy.NO_PROXY);
    client = builder.build();
  }


  @Override public n.e.a.a.n.c a(n.e.a.a.n.b request)
      throws IOException, n.e.a.a.o.k_2 {
    String method = request.a;
    String url = request.b;
    Map<String, List<String>> headers = request.c;
    byte[] postDataBytes = request.d;

    // Bytes are sent with no media type; without bytes the request has no body.
    okhttp3.RequestBody requestBody = postDataBytes == null ? null : okhttp3.RequestBody.create(null,postDataBytes);

    okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
    builder.method(method, requestBody);
    builder.url(url);
    builder.addHeader(StringDecoder.decodeString(""), defaultAgent);
    if (!TextUtils.isEmpty(null)) {
      builder.addHeader(StringDecoder.decodeString(""), null);
    }

    // Caller headers are applied after the default one, so a header with the same name replaces
    // it. A list such as [x, y] yields two header lines, a single value replaces through header(),
    // and an empty list is skipped.
    for (Map.Entry<String, List<String>> header : headers.entrySet()) {
      String name = header.getKey();
      List<String> values = header.getValue();
      if (values.size() > 1) {
        // drop earlier values of this header, then add every value
        builder.removeHeader(name);
        for (String value : values) {
          builder.addHeader(name, value);
        }
      } else if (values.size() == 1) {
        builder.header(name, values.get(0));
      }
    }

    okhttp3.Response response = client.newCall(builder.build()).execute();

    // On HTTP 429 the response is closed unread and n.e.a.a.o.k_2 is thrown instead of returning a
    // result.
    if (response.code() == 429) {
      response.close();
      throw new n.e.a.a.o.k_2(StringDecoder.decodeString(""), url);
    }
    okhttp3.ResponseBody body = response.body();
    String responseBody = body != null ? body.string() : null;

    // Taken from the request that produced this response, which can differ from url after
    // redirects.
    String stringUrl = response.request().url().toString();

    int code = response.code();
    String message = response.message();
    okhttp3.Headers responseHeaders = response.headers();

    // Names are lowercased and the map ignores case, so repeated headers collect under one key in
    // the order they arrive.
    TreeMap<String, List<String>> responseHeadersMap = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);

    for (int i = 0, size = responseHeaders.size(); i < size; i++) {
      String name = responseHeaders.name(i).toLowerCase(Locale.US);

      List<String> values = responseHeadersMap.get(name);
      if (values == null) {
        values = new ArrayList<String>(2);
        responseHeadersMap.put(name, values);
      }
      values.add(responseHeaders.value(i));
    }

    return new n.e.a.a.n.c(code, message, responseHeadersMap, responseBody, stringUrl);
  }


}
