package com.taltalia.publico.entity;

/**
 * A share invitation: the page to open, the code, the owner and how many minutes it stays valid.
 */
public class QvShareInviteInfo {
    private String invitePage;
    private String inviteCode;
    private String ownerId;
    private String expireMinutes;

    public String getInvitePage() {
        return invitePage;
    }

    public void setInvitePage(String invitePage) {
        this.invitePage = invitePage;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getExpireMinutes() {
        return expireMinutes;
    }

    public void setExpireMinutes(String expireMinutes) {
        this.expireMinutes = expireMinutes;
    }
}
