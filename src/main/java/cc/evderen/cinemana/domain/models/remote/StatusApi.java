package cc.evderen.cinemana.domain.models.remote;

import java.util.List;

/** The status page's answer: the state of each component. */
public class StatusApi {
    public List<Component> components;

    public static class Component {
        public String id;
        public String name;
        public String status;
        public String description;
    }
}
