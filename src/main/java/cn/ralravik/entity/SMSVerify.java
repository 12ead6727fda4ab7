package cn.ralravik.entity;

import java.io.Serializable;

/**
 * Reply of the account server's code requests (findPwdEmail.do): only the result code is read.
 */
public class SMSVerify implements Serializable {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "SMSVerify{code=" + code + "}";
    }
}
