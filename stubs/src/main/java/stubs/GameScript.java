/*
 * Stand-in for the game engine's script side, the host that PlatformSDK hands its results to; the
 * engine is not here. It records each call with its values, in order, and prints it.
 */
package stubs;

import java.util.ArrayList;
import java.util.List;

public class GameScript {

    public static final List<String> calls = new ArrayList<String>();

    public static void call(String function, String... args) {
        String call = function + "(" + String.join(", ", args) + ")";
        calls.add(call);
        System.out.println("game <- " + call);
    }
}
