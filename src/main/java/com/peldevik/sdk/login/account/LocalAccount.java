/*
 * Value object for one account in the file-based store, ordered by last login time so that
 * Collections.sort puts the oldest first. The constructors lower-case the name, so a null name
 * throws NullPointerException. The no-argument form leaves the name and password empty.
 */
package com.peldevik.sdk.login.account;

public class LocalAccount
    implements Comparable
{

    public String username;
    public String password;
    public int valid;
    public long lastLoginTime;

    public LocalAccount()
    {
        username = "";
        password = "";
        valid = 1;
        lastLoginTime = 0L;
    }

    public LocalAccount(String username, String password)
    {
        this.username = "";
        this.password = "";
        valid = 1;
        lastLoginTime = 0L;
        this.username = username.toLowerCase();
        this.password = password;
    }

    public LocalAccount(String username, String password, int validLogin)
    {
        this.username = "";
        this.password = "";
        valid = 1;
        lastLoginTime = 0L;
        this.username = username.toLowerCase();
        this.password = password;
        valid = validLogin;
    }

    public LocalAccount(String username, String password, int validLogin, long lastLoginTime)
    {
        this.username = "";
        this.password = "";
        valid = 1;
        this.lastLoginTime = 0L;
        this.username = username.toLowerCase();
        this.password = password;
        valid = validLogin;
        this.lastLoginTime = lastLoginTime;
    }

    /**
     * Returns -1, 0 or 1 by comparing the two times directly, so no subtraction can overflow; for
     * example, 100 against 250 gives -1.
     */
    public int compareLoginTime(LocalAccount another)
    {
        if (lastLoginTime < another.lastLoginTime)
        {
            return -1;
        }
        return lastLoginTime != another.lastLoginTime ? 1 : 0;
    }

    /**
     * The raw Comparable argument must be a LocalAccount, or the cast throws ClassCastException.
     */
    public int compareTo(Object another)
    {
        return compareLoginTime((LocalAccount) another);
    }

    /**
     * LocalAccountStore refuses to write an account whose name or password is empty.
     */
    public boolean isIncomplete()
    {
        return "".equals(username) || "".equals(password);
    }

    public String toString()
    {
        // the password is masked so it never reaches the logs
        return "username=" + username + ",password=***,valid=" + valid + ",last_login_time=" + lastLoginTime;
    }
}
