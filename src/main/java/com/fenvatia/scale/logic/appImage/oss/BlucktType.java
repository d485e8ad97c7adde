package com.fenvatia.scale.logic.appImage.oss;

/**
 * The constant names and their order determine name() and ordinal(), so renaming or reordering
 * changes both.
 */
public enum BlucktType {
    avatar, //头像
    main,   //打卡主图
    card,  //卡片
    userInfoBg,  //背景
    topics_batch, //小组内容批量上传
    topics,  //小组内容
    file,  //文件或日志
    video,   //视频
    mallImage,  //商城
    feedback, //反馈建议
}
