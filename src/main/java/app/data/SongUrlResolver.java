/*
 * Resolves a playable URL for a SongInfo by comparing its k field with a series of decoded
 * constants; the first match picks the lookup strategy. The strategies are a search request
 * followed by a detail request, a library search call, a resolver with two fallbacks, a single
 * detail request, a raw HttpURLConnection fetch, and an MD5-signed detail request. On success a
 * branch stores the URL through n(...), every branch after the first also through j(...), and
 * returns true. On an empty result it shows a failure toast, posts a sticky SongChangeEvent and
 * returns false. A k matching no constant returns false with no toast or event.
 */
package app.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.quararex.downloader.App;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.StringDecoder;
import app.event.SongChangeEvent;
import app.data.remote.SongUrlLookup;
import app.data.remote.NestedSongLoader;
import app.data.remote.SearchSongLoader;
import app.data.remote.SongResolver;
import app.data.remote.SongSearchApi;
import app.data.remote.SongSearchClient;
import app.data.remote.SongUrlApi;
import app.net.http.HttpRequest;
import app.net.http.HttpResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取歌曲播放链接
 */
public class SongUrlResolver {

    //获取歌曲播放地址
    public static boolean resolveSongUrl(Context context,SongInfo songInfo,boolean withCover)throws Throwable{
        // Connectivity is read through the global App instance rather than the passed context, and
        // any exception during the check counts as offline.
        boolean online;
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) App.instance.getSystemService(StringDecoder.decodeString("")))
                    .getActiveNetworkInfo();
            online = networkInfo != null && networkInfo.isConnected();
        } catch (Throwable e) {
            e.printStackTrace();
            online = false;
        }
        // Being offline only shows a toast; execution still continues into the source branches
        // below.
        if (!online) {
            SongUtils.showLongToastRes(R.string.no_netwrok);
        }

        // Stays empty until a branch finds a URL; every success test uses TextUtils.isEmpty, so
        // both null and an empty string count as failure.
        String songUrl = "";
        if (StringDecoder.decodeString("").equals(songInfo.k)) {
            SongUtils.showLongToastRes(R.string.parse_url);
            // This branch searches with songInfo.a as the keyword.
            String keyWord = songInfo.a;
            String searchUrl = SongSearchClient.searchUrl;
            HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder(searchUrl);
            builder.tag = SongSearchClient.class.getName();
            builder.client = SongUtils.getHttpClient();
            builder.addParam(StringDecoder.decodeString(""), SongSearchClient.searchQuery);
            builder.addParam(StringDecoder.decodeString(""), keyWord);
            HttpRequest request = new HttpRequest(builder);
            HttpResponse<JSONArray> searchResponse = request.executeJsonArray();
            // The body is walked as first array element, then a nested object, then the first
            // element of a nested array whose string field, a decoded separator and the search
            // query form the detail URL; the has/opt checks keep missing keys from throwing.
            if (searchResponse.isSuccess()) {
                JSONArray results = searchResponse.body;
                if (results != null && results.length() > 0) {
                    JSONObject first = results.getJSONObject(0);
                    if (first.has(StringDecoder.decodeString(""))
                            && first.optJSONObject(StringDecoder.decodeString("")) != null) {
                        JSONObject data = first.getJSONObject(StringDecoder.decodeString(""));
                        if (data.has(StringDecoder.decodeString(""))
                                && data.optJSONArray(StringDecoder.decodeString("")) != null) {
                            // An empty nested array makes getJSONObject(0) throw here, and because
                            // this line sits outside the try below, that exception leaves the
                            // method.
                            String detailUrl = data.getJSONArray(StringDecoder.decodeString("")).getJSONObject(0)
                                    .getString(StringDecoder.decodeString("")) + StringDecoder.decodeString("")
                                    + SongSearchClient.searchQuery;
                            // Only the detail request is caught; any failure in it leaves songUrl
                            // empty so the failure path below runs.
                            try {
                                HttpRequest.HttpRequestBuilder detailBuilder = new HttpRequest.HttpRequestBuilder(detailUrl);
                                detailBuilder.tag = SongSearchClient.TAG;
                                detailBuilder.client = SongUtils.getHttpClient();
                                HttpRequest detailRequest = new HttpRequest(detailBuilder);
                                HttpResponse<JSONObject> detailResponse = detailRequest.executeJson();
                                if (detailResponse.isSuccess()) {
                                    songUrl = detailResponse.body.getString(StringDecoder.decodeString(""));
                                }
                            } catch (Throwable e) {
                                e.getMessage();
                            }
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(songUrl)) {
                // This branch stores the URL only through n(...), while the later branches also
                // call j(...).
                songInfo.n(songUrl);
                return true;
            } else {
                SongUtils.showLongToastRes(R.string.song_url_faild);
                // Posting sticky and then removing it at once delivers the event to current
                // subscribers without keeping it for ones that register later.
                EventBus.getDefault().postSticky(new SongChangeEvent(false, false, songInfo));
                EventBus.getDefault().removeStickyEvent(SongChangeEvent.class);
            }
        } else if (StringDecoder.decodeString("").equals(songInfo.k)) {
            SongUtils.showLongToastRes(R.string.parse_url);
            // Here the keyword comes from songInfo.j, not songInfo.a.
            String keyWord = songInfo.j;
            List<n.e.a.a.v.a_2> results = n.e.a.a.v.f_2.j(j.a.h0.m(1), keyWord).h();
            // Only the first result's url is used; a null or empty list leaves songUrl empty.
            if (results!=null && results.size()>0){
                songUrl = results.get(0).url;
            }
            if (!TextUtils.isEmpty(songUrl)) {
                songInfo.n(songUrl);
                songInfo.j(songUrl);
                return true;
            } else {//获取歌曲播放地址失败
                SongUtils.showLongToastRes(R.string.song_url_faild);
                EventBus.getDefault().postSticky(new SongChangeEvent(false, false, songInfo));

            }
        } else if (StringDecoder.decodeString("").equals(songInfo.k)
                || StringDecoder.decodeString("").equals(songInfo.k)) {
            SongUtils.showLongToastRes(R.string.parse_url);
            try {
                // First attempt: SongResolver with the withCover flag passed straight through.
                songUrl = SongResolver.getSongUrl(songInfo.j, withCover);
            } catch (Throwable e) {
                e.printStackTrace();
                // Interrupt exceptions are rethrown so a cancelled caller stops at once instead of
                // running the fallbacks; any other error is reported as an analytics event
                // carrying its message, and the fallbacks still run.
                if (e instanceof InterruptedIOException || e instanceof InterruptedException) {
                    throw e;
                } else {
                    String erroMsg = e.getMessage();
                    // The analytics call has its own catch so a reporting failure cannot escape
                    // the error handling.
                    try {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put(StringDecoder.decodeString(""), erroMsg);
                        MobclickAgent.onEventObject(App.instance, StringDecoder.decodeString(""), params);//获取歌曲播放地址失败
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }

            //备用解析
            if (TextUtils.isEmpty(songUrl)) {
                // First fallback: the value stripped by SongUtils.stripPrefix is looked up through
                // SongUrlApi, and a hit is recorded as an analytics event.
                String title = SongUtils.stripPrefix(songInfo.j);
                songUrl = SongUrlApi.getSongUrl(title);
                if (!TextUtils.isEmpty(songUrl)) {
                    MobclickAgent.onEvent(App.instance, StringDecoder.decodeString(""));
                }
            }

            // Second fallback runs only when both earlier attempts gave nothing, passing the
            // unstripped j value to SongUrlLookup.
            if (TextUtils.isEmpty(songUrl)) {
                String mid = songInfo.j;
                songUrl = SongUrlLookup.fetchSongUrl(mid);
                if (!TextUtils.isEmpty(songUrl)) {
                    MobclickAgent.onEvent(App.instance, StringDecoder.decodeString(""));
                }
            }
            // The first non-empty result wins; for example, if the resolver throws an IOException
            // and the title lookup returns an empty string, a URL from SongUrlLookup still makes
            // the method return true.
            if (!TextUtils.isEmpty(songUrl)) {
                songInfo.n(songUrl);
                songInfo.j(songUrl);
                return true;
            } else {
                SongUtils.showLongToastRes(R.string.song_url_faild);
                EventBus.getDefault().postSticky(new SongChangeEvent(false, false, songInfo));
            }
        } else if (StringDecoder.decodeString("").equals(songInfo.k)) {
            SongUtils.showLongToastRes(R.string.parse_url);
            // The song id in songInfo.a is the only parameter sent to the fixed detail path.
            String musicId = songInfo.a;
            String detailUrl = SearchSongLoader.detailPath;
            HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder(detailUrl);
            builder.tag = NestedSongLoader.class.getName();
            builder.addParam(StringDecoder.decodeString(""), musicId);
            builder.client = SongUtils.getHttpClient();
            HttpRequest request = new HttpRequest(builder);
            HttpResponse<JSONObject> jsonAResponse = request.executeJson();
            String songUrl1 = "";
            if (jsonAResponse.isSuccess()) {
                JSONObject jsonObject = jsonAResponse.body;
                // getString throws a JSONException when the key is missing; it is not caught, so
                // it propagates to the caller.
                songUrl1 = jsonObject.getString(StringDecoder.decodeString(""));
            }

            if (!TextUtils.isEmpty(songUrl1)) {
                songInfo.n(songUrl1);
                songInfo.j(songUrl1);
                return true;
            } else {
                SongUtils.showLongToastRes(R.string.song_url_faild);
                EventBus.getDefault().postSticky(new SongChangeEvent(false, false, songInfo));
            }

        } else if (StringDecoder.decodeString("").equals(songInfo.k)) {
            SongUtils.showLongToastRes(R.string.parse_url);
            String keyWord = songInfo.a;
            String baseUrl = SongSearchApi.searchPath;
            // The keyword is appended directly onto the search path to form the request URL.
            URL url = new java.net.URL(baseUrl + keyWord);
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) url
                    .openConnection();
            // Both timeouts are 20 seconds; a timeout surfaces as an exception thrown out of the
            // method.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setRequestProperty(StringDecoder.decodeString(""),
                    StringDecoder.decodeString("")
            );
            connection
                    .setRequestProperty(StringDecoder.decodeString(""),
                            StringDecoder.decodeString("")
                    );
            connection.connect();
            String content;
            String type = connection.getContentEncoding();
            StringBuffer sb;
            // The stream is wrapped in GZIPInputStream only when the Content-Encoding header
            // equals the decoded value; otherwise it is read as is, with an otherwise identical
            // loop.
            if (type != null && type.equals(StringDecoder.decodeString(""))) {
                InputStream is = new GZIPInputStream(connection.getInputStream());
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is));
                sb = new StringBuffer();
                // readLine strips line terminators, so the lines are joined with no separators
                // before parsing.
                while ((content = reader.readLine()) != null) {// 使用while循环将读取的每一行数据赋值给content，直到读取的数据content为空为止
                    content = new String(content
                            .getBytes(StringDecoder.decodeString("")));
                    sb.append(content);
                }
                reader.close();
            } else {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(connection.getInputStream()));
                sb = new StringBuffer();
                while ((content = reader.readLine()) != null) {// 使用while循环将读取的每一行数据赋值给content，直到读取的数据content为空为止
                    content = new String(content
                            .getBytes(StringDecoder.decodeString("")));
                    sb.append(content);
                }
                reader.close();
            }
            // Disconnects only after the reader is closed, so the whole body is already in sb.
            connection.disconnect();
            String responseStr = sb.toString();

            JSONObject json = new JSONObject(responseStr);
            // Both lookups use getJSONObject/getString, so a missing key throws instead of taking
            // the failure path.
            JSONObject jsonA = json.getJSONObject(StringDecoder.decodeString(""));
            String songUrl1 = jsonA.getString(StringDecoder.decodeString(""));
            if (!TextUtils.isEmpty(songUrl1)) {
                songInfo.n(songUrl1);
                songInfo.j(songUrl1);
                return true;
            } else {
                SongUtils.showLongToastRes(R.string.song_url_faild);
                EventBus.getDefault().postSticky(new SongChangeEvent(false, false, songInfo));
            }


        } else if (StringDecoder.decodeString("").equals(songInfo.k)) {
            SongUtils.showLongToastRes(R.string.parse_url);
            // The detail URL is assembled as prefix, song id, sign parameter name, the MD5 hex
            // computed below, then the suffix.
            StringBuilder urlBuilder = new StringBuilder().append(NestedSongLoader.URL_PREFIX).append(songInfo.a)
                    .append(NestedSongLoader.PARAM_SIGN);
            String musicId = songInfo.a;
            String result;
            try {
                MessageDigest md5 = MessageDigest.getInstance(StringDecoder.decodeString(""));
                // The digest covers the id followed by the salt, encoded with the platform default
                // charset.
                byte[] byteInput = (musicId + NestedSongLoader.SIGN_SALT).getBytes();
                byte[] inputData = md5.digest(byteInput);
                StringBuilder outputData = new StringBuilder();
                String hex;
                for (byte inputDatum : inputData) {
                    // Masking with 0xFF maps the signed byte to 0..255; without it byte 0xFF gives
                    // "ffffffff" instead of "ff". A one-character result such as "a" for 0x0A gets
                    // the decoded prefix.
                    hex = Integer.toHexString(inputDatum & 0xFF);
                    if (hex.length() == 1) {
                        hex = StringDecoder.decodeString("") + hex;
                    }
                    outputData.append(hex);
                }
                result = outputData.toString();
            } catch (Throwable t) {
                t.printStackTrace();
                result = "";
            }
            String detailUrl = urlBuilder.append(result).append(NestedSongLoader.URL_SUFFIX).toString();
            HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder(detailUrl);
            builder.tag = NestedSongLoader.class.getName();
            builder.client = SongUtils.getHttpClient();
            HttpRequest request = new HttpRequest(builder);
            HttpResponse<JSONObject> jsonAResponse = request.executeJson();
            String songUrl1 = "";
            if (jsonAResponse.isSuccess()) {
                JSONObject jsonObject = jsonAResponse.body;
                // Lyrics are optional: when present, a decoded substring is removed and the text
                // is stored through songInfo.k(...).
                if (jsonObject.has(StringDecoder.decodeString(""))) {
                    String lyrics = jsonObject.getString(StringDecoder.decodeString(""));
                    lyrics = lyrics.replace(StringDecoder.decodeString(""), "");
                    songInfo.k(lyrics);
                }
                // The URL array is required; its first entry is taken, and a missing key or empty
                // array throws.
                JSONArray jsonArray = jsonObject.getJSONArray(StringDecoder.decodeString(""));
                songUrl1 = jsonArray.getString(0);
            }
            if (!TextUtils.isEmpty(songUrl1)) {
                songInfo.n(songUrl1);
                songInfo.j(songUrl1);
                return true;
            } else {
                // Unlike the other branches, this failure toast is short.
                SongUtils.showShortToastRes(R.string.song_url_faild);
                EventBus.getDefault().postSticky(new SongChangeEvent(false, false, songInfo));
            }
        }else{
            // A source key matching none of the branches returns false without a toast or event.
            return false;
        }
        // Reached only after a branch's failure path, so false here always follows the toast and
        // sticky event.
        return false;
    }

}
