/*
 * Background-music notification for the guide. createPlayEvent sets type "play" and puts the
 * resource int in data as an Integer.
 */
package cn.mirelin.boxfun.data.event;

public class RookieGuideBgmEvent extends BaseEvent {

    public RookieGuideBgmEvent() {
    }

    public RookieGuideBgmEvent(String type) {
        super(type);
    }

    public static RookieGuideBgmEvent createPlayEvent(int resource) {
        RookieGuideBgmEvent event = new RookieGuideBgmEvent();
        event.setType("play");
        event.setData(resource);
        return event;
    }


}
