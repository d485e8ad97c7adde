/*
 * Wraps a LikeMessage so it can sit in the message center list as a Message. The wrapped object is
 * kept exactly as given and can be replaced later through the setter.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.center;

import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.data.models.LikeMessage;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.data.models.Message;

/**
 * 消息中心里面列表显示的数据类型----点赞消息
 *
 */
public class MCLikeMessage extends Message {

    private static final long serialVersionUID = -2877451758217012493L;

    private LikeMessage likeMessage;

    public MCLikeMessage(LikeMessage likeMessage) {
        super();
        this.likeMessage = likeMessage;
    }

    public LikeMessage getLikeMessage() {
        return likeMessage;
    }

    public void setLikeMessage(LikeMessage likeMessage) {
        this.likeMessage = likeMessage;
    }

}
