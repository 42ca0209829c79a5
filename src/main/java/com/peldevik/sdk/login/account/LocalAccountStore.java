/*
 * Keeps a list of accounts in one file on external storage, and reads a single legacy account
 * through OldAccountFile. The file holds comma-joined records of the form
 * name:password:valid:lastLoginTime, passed through CodecUtil before writing and after reading.
 * updateLocalAccounts reads the whole list with getLocalAccounts, changes or adds one record,
 * sorts the list and rewrites the entire file.
 */
package com.peldevik.sdk.login.account;

import android.os.Environment;
import android.util.Pair;

import com.peldevik.sdk.common.util.CodecUtil;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.OldAccountFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class LocalAccountStore
{

    /**
     * These are the values stored in the valid field; getLocalAccounts(true) keeps only records
     * equal to validFlag.
     */
    public static int validFlag = 1;

    public static int invalidFlag = 0;

    /**
     * Always returns an object. It carries the legacy name and password when OldAccountFile
     * returns a pair, and is otherwise empty, with isIncomplete true.
     */
    public static LocalAccount getAccount()
    {
        Pair user = OldAccountFile.readAccount();
        LocalAccount account = new LocalAccount();
        if (user != null)
        {
            account.username = (String) user.first;
            account.password = (String) user.second;
            Logger.log("getAccount(...) - ", "Account from old account file");
        }
        return account;
    }

    /**
     * Returns records in file order, and only those whose valid equals validFlag when throwInvalid
     * is true. Missing storage or a missing or empty file gives an empty list. A read or parse
     * error stops parsing and keeps the records added before it.
     */
    public static ArrayList getLocalAccounts(boolean throwInvalid)
    {
        ArrayList res = new ArrayList();
        if ("mounted".equals(Environment.getExternalStorageState()))
        {
            File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile().toString() + "/Android/data/code/cmge" + "/CAS" + ".DAT");
            if (file.exists())
            {
                int size = (int) file.length();
                if (size != 0)
                {
                    // The buffer is ten bytes larger than the file and is filled by a single read,
                    // and len bounds what is decoded; for example, a 40-byte file gets a 50-byte
                    // buffer and len is at most 40.
                    size += 10;
                    byte buffer[] = new byte[size];
                    try (FileInputStream fis = new FileInputStream(file))
                    {
                        int len = fis.read(buffer, 0, buffer.length);
                        if (len != -1)
                        {
                            buffer = CodecUtil.getInstance().decode(buffer, 0, len);
                            String data = new String(buffer, "utf-8");
                            if (data != null && !"".equals(data))
                            {
                                // For example, "a:p:1:100,b:q:0:200" gives two records, and only a
                                // is kept when throwInvalid is true. A record with fewer than four
                                // fields throws and ends the parse.
                                String accs[] = data.split(",");
                                if (accs != null && accs.length > 0)
                                {
                                    for (int i = 0; i < accs.length; i++)
                                    {
                                        String accInfos[] = accs[i].split(":");
                                        LocalAccount account = new LocalAccount();
                                        account.username = accInfos[0];
                                        account.password = accInfos[1];
                                        if (account.password.trim().equals("null"))
                                        {
                                            account.password = "";
                                        }
                                        account.valid = Integer.parseInt(accInfos[2]);
                                        account.lastLoginTime = Long.parseLong(accInfos[3]);
                                        if (throwInvalid)
                                        {
                                            if (account.valid == validFlag)
                                            {
                                                res.add(account);
                                                Logger.log("getLocalAccountsAsArrayList(valid) - " + account);
                                            }
                                            continue;
                                        }
                                        res.add(account);
                                        Logger.log("getLocalAccountsAsArrayList(all) - " + account);
                                    }

                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return res;
    }

    /**
     * Adds or replaces one account in the file. It does nothing without mounted storage, or when
     * the account is null or incomplete.
     */
    public static void updateLocalAccounts(LocalAccount acc)
    {
        if (!"mounted".equals(Environment.getExternalStorageState()))
        {
            Logger.log("Sd Card is not present");
            return;
        }
        if (acc == null || acc.isIncomplete())
        {
            return;
        }
        String usr = acc.username.toLowerCase();
        String pwd = acc.password;
        int validLogin = acc.valid;
        long lastLoginTime = acc.lastLoginTime;
        ArrayList accounts = getLocalAccounts(false);
        boolean accountFound = false;
        for (int i = 0; i < accounts.size(); i++)
        {
            LocalAccount tmpAcc = (LocalAccount) accounts.get(i);
            // Names are matched ignoring case. The first match takes the new password and valid
            // flag, but takes the login time only when the new time is nonzero, so passing 0 keeps
            // the stored time.
            if (tmpAcc.username.equalsIgnoreCase(usr))
            {
                tmpAcc.valid = validLogin;
                tmpAcc.password = pwd;
                if (lastLoginTime != 0L)
                {
                    tmpAcc.lastLoginTime = lastLoginTime;
                }
                accountFound = true;
                break;
            }
        }

        if (!accountFound)
        {
            // A new record keeps its given time even when that is 0, which sorts it ahead of every
            // timed record.
            LocalAccount tmpAcc = new LocalAccount(usr, pwd, validLogin, lastLoginTime);
            accounts.add(tmpAcc);
        }
        // Sorts by lastLoginTime in ascending order through LocalAccount.compareTo, so the newest
        // account is written last.
        Collections.sort(accounts);
        try
        {
            File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile().toString() + "/Android/data/code/cmge" + "/CAS" + ".DAT");
            File dir = file.getParentFile();
            if (!dir.exists())
            {
                dir.mkdirs();
            }
            // For example, two accounts give "a:p:1:100,b:q:0:200", with a comma between records
            // and none after the last one.
            String tmpStr = "";
            for (int i = 0; i < accounts.size(); i++)
            {
                acc = (LocalAccount) accounts.get(i);
                if (i == accounts.size() - 1)
                {
                    tmpStr = tmpStr + acc.username + ":" + acc.password + ":" + acc.valid + ":" + acc.lastLoginTime;
                } else
                {
                    tmpStr = tmpStr + acc.username + ":" + acc.password + ":" + acc.valid + ":" + acc.lastLoginTime + ",";
                }
            }

            // log the accounts without their passwords
            Logger.log("updateLocalAccounts(...) accounts= " + accounts);
            byte data[] = tmpStr.getBytes("utf-8");
            data = CodecUtil.getInstance().encode(data);
            // The old file goes only once the new data is ready, and the stream closes on a
            // write error too.
            if (file.exists())
            {
                file.delete();
            }
            file.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(file))
            {
                fos.write(data);
                fos.flush();
            }
        }
        catch (Exception e)
        {
            Logger.log(e.getLocalizedMessage());
        }
    }
}
