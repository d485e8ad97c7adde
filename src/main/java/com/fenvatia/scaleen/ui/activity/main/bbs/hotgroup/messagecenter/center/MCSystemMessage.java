/*
 * Wraps a SystemMessage so it can sit in the message center list as a Message. The wrapped object
 * is kept exactly as given and can be replaced later through the setter.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.center;

import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.data.models.Message;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.data.models.SystemMessage;

/**
 * 消息中心里面列表显示的数据类型----系统消息
 *
 */
public class MCSystemMessage extends Message {

    private static final long serialVersionUID = -2141032464545187736L;

    private SystemMessage systemMessage;

    public MCSystemMessage(SystemMessage systemMessage) {
        super();
        this.systemMessage = systemMessage;
    }

    public SystemMessage getSystemMessage() {
        return systemMessage;
    }

    public void setSystemMessage(SystemMessage systemMessage) {
        this.systemMessage = systemMessage;
    }

}
