/*
 * Holds one chat message as five fields, each with a getter and setter, the shape read and written
 * as a database node.
 */
package com.ralvitor.dilseaaptak.model;

/**
 * One message stored under messages/<senderId>_<receiverId>. A FILE message carries the
 * picture's address in fileUri.
 */
public class ChatMessage {

    /**
     * Decides which of msg and fileUri a reader should show.
     */
    public enum MessageType {
        TEXT, FILE
    }

    private MessageType messageType;
    private String msg;
    private String fileUri;
    /**
     * Only the sender is kept; the other side is known from the node path.
     */
    private String senderId;
    /**
     * Stays 0 until set; no unit is fixed here.
     */
    private long sendTime;

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFileUri() {
        return fileUri;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
