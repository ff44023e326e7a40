// Stands in for UserInfo of the live-video SDK (no registry serves it): a person in a room. Here one id serves as
// the user id, the chat id and the video id.
package com.gensee.routine;

public class UserInfo {
    public static final int ROLE_ATTENDEE = 0;
    public static final int ROLE_HOST = 1;

    private final long id;
    private final String name;
    private final int role;

    public UserInfo(long id, String name, int role) {
        this.id = id;
        this.name = name;
        this.role = role;
    }

    public long getId() {
        return id;
    }

    public long getUserId() {
        return id;
    }

    public long getChatId() {
        return id;
    }

    public int getRole() {
        return role;
    }

    public boolean isHost() {
        return role == ROLE_HOST;
    }

    @Override
    public String toString() {
        return "UserInfo{id=" + id + ", name=" + name + ", role=" + role + "}";
    }
}
