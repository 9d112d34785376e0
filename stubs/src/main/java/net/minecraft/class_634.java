/* Stand-in for the client's network handler, which holds the tab list. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_634 {
    /** The tab list; the stand-in client fills it. */
    public final List<class_640> entries = new ArrayList<>();

    public class_640 method_2874(String name) {
        return entries.stream().filter(e -> e.method_2966().name().equals(name)).findFirst().orElse(null);
    }

    public class_640 method_2871(UUID uuid) {
        return entries.stream().filter(e -> e.method_2966().id().equals(uuid)).findFirst().orElse(null);
    }
}
