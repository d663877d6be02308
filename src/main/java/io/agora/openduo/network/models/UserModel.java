/*
 * The other party of a call: nickname, user id, avatar URL and IM account.
 */
package io.agora.openduo.network.models;

import java.io.Serializable;

public class UserModel implements Serializable {
    public String nickname;
    public String uid;
    public String avatar;
    /** the IM account; the app logs in to IM with the user id, so it starts as uid */
    public String imAccid;

    public UserModel(String nickname, String uid, String avatar) {
        this.nickname = nickname;
        this.uid = uid;
        this.avatar = avatar;
        this.imAccid = uid;
    }
}
