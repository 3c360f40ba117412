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

  public l.x client;
  static
  {
    defaultAgent = StringDecoder.decodeString("");
  }

  public HttpFetcher(l.x.b builder){
    builder.c(30L, TimeUnit.SECONDS);
    builder.b_3 = Proxy.NO_PROXY;
    client = new l.x(builder);
  }


  @Override public n.e.a.a.n.c a(n.e.a.a.n.b request)
      throws IOException, n.e.a.a.o.k_2 {
    String method = request.a;
    String url = request.b;
    Map<String, List<String>> headers = request.c;
    byte[] postDataBytes = request.d;

    l.b0 requestBody = postDataBytes == null ? null : l.b0.create(null,postDataBytes);

    l.a0.a_2 builder = new l.a0.a_2();
    builder.e(method, requestBody);
    builder.f(url);
    builder.c.a(StringDecoder.decodeString(""), defaultAgent);
    if (!TextUtils.isEmpty(null)) {
      builder.c.a(StringDecoder.decodeString(""), null);
    }

    for (Map.Entry<String, List<String>> header : headers.entrySet()) {
      String name = header.getKey();
      List<String> values = header.getValue();
      if (values.size() > 1) {
        // drop earlier values of this header, then add every value
        builder.c.e(name);
        for (String value : values) {
          builder.c.a(name, value);
        }
      } else if (values.size() == 1) {
        builder.c(name, values.get(0));
      }
    }

    l.z call = (l.z) client.a(builder.a());
    l.c0 response=call.b();

    if (response.c == 429) {
      response.close();
      throw new n.e.a.a.o.k_2(StringDecoder.decodeString(""), url);
    }
    l.d0 body = response.g;
    String responseBody = body != null ? body.string() : null;

    String stringUrl = response.a.a.i;

    int code = response.c;
    String message = response.d;
    l.s responseHeaders = response.f_4;

    TreeMap<String, List<String>> responseHeadersMap = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);

    for (int i = 0, size = responseHeaders.g(); i < size; i++) {
      String name = responseHeaders.d(i).toLowerCase(Locale.US);

      List<String> values = responseHeadersMap.get(name);
      if (values == null) {
        values = new ArrayList<String>(2);
        responseHeadersMap.put(name, values);
      }
      values.add(responseHeaders.h(i));
    }

    n.e.a.a.n.c result = new n.e.a.a.n.c(code, message, responseHeadersMap, responseBody, stringUrl);

    return result;
  }


}
