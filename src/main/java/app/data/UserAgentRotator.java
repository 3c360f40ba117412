package app.data;

import java.util.ArrayList;

public class UserAgentRotator {
    public final static ArrayList<String> userAgents = new ArrayList<>();
    public static volatile int index = 0;

    public static synchronized String next() {
        try {
            String ret = userAgents.get(index % userAgents.size());
            index += 1;
            return ret;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }
}
