/*
 * Pairs an error code with a message; toString gives, for example, VUError{code=3, msg='timeout'}.
 */
package com.lormetro.vuioht;

public class VUError {
    private int code;
    private String msg;

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public String getMsg() { return msg; }

    public void setMsg(String msg) { this.msg = msg; }

    @Override
    public String toString() {
        return "VUError{code=" + code + ", msg='" + msg + "'}";
    }
}
