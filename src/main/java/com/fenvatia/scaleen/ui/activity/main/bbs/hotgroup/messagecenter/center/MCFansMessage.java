/*
 * Wraps a FansMessage so it can sit in the message center list as a Message. The wrapped object is
 * kept exactly as given and can be replaced later through the setter.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.center;

import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.data.models.FansMessage;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.data.models.Message;

/**
 * 消息中心里面列表显示的数据类型----粉丝消息
 *
 */
public class MCFansMessage extends Message {

    private static final long serialVersionUID = 127623188617265003L;

    private FansMessage fansMessage;

    public MCFansMessage(FansMessage fansMessage) {
        super();
        this.fansMessage = fansMessage;
    }

    public FansMessage getFansMessage() {
        return fansMessage;
    }

    public void setFansMessage(FansMessage fansMessage) {
        this.fansMessage = fansMessage;
    }

}
