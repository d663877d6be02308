/*
 * Stand-in for the app's API server (not available here): one user account as kept in memory.
 * Public fields so seed.json maps onto it directly.
 */
package com.galnotix.stub.server;

import java.util.ArrayList;
import java.util.List;

public class User {
    public long id;
    public String phone;
    public String password;          // null or "" = no password set
    public String nickname = "";
    public String gender = "";       // "MALE", "FEMALE", or "" before registration finishes
    public String birthday = "";     // yyyy-MM-dd
    public String avatar = "";
    public List<String> photos = new ArrayList<>();
    public String city = "";
    public int height;
    public String job = "";
    public String signature = "";
    public String voiceUrl = "";     // voice intro (a files/ URL), "" = none
    public int voiceDuration;        // its length in ms
    public List<String> tags = new ArrayList<>();
    public List<Integer> skills = new ArrayList<>();   // ids of the person tags picked at sign-up
    public int level;
    public int userStatus;           // badge on the profile: 2 or 3 (each gender its own), 0 none
    public boolean online;
    public long rainbow;             // coin balance spent on calls and gifts
    public double cash;              // withdrawable money
    public long stars;               // gift income
    public long cloud;
    public boolean registerFinish;
    public int realName;             // 0 none, 1 pending, 2 passed
    public boolean videoAuth;        // passed face / video verification
    public long inviterId;           // fromPid / inviteId given at sign-up
    public String certCardId = "";   // ID card number submitted with it
    public boolean certReview;       // liveness check failed: held for a manual review

    public boolean hasPassword() {
        return password != null && !password.isEmpty();
    }
}
