/*
 * Holds two message values as raw strings with plain getters and setters, applying no defaults or
 * parsing.
 */
package com.app.wantoutiao.bean.message;

public class MsgNum {

    private String boardMsg;
    private String sysMsgNum;

    public String getBoardMsg() {
        return boardMsg;
    }

    public void setBoardMsg(String boardMsg) {
        this.boardMsg = boardMsg;
    }

    public String getSysMsgNum() {
        return sysMsgNum;
    }

    public void setSysMsgNum(String sysMsgNum) {
        this.sysMsgNum = sysMsgNum;
    }
}
