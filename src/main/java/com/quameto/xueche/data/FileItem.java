package com.quameto.xueche.data;

import java.io.Serializable;

/**
 * 文件类型(包括：图片和语音等文件)
 */
public class FileItem implements Serializable{

    private static final long serialVersionUID = 4320310629288289589L;
    // 文件类型   0 文本（path 为文本内容）
    // 1音频（path 为音频的http地址）
    //2 图片（path 为图片的http地址）
    public int type;
    // 文件路径
    public String path;
    // 音频文件播放时间，0代表无时间
    //  type=0时， 该值为0           
    //  type=1时， 该值为音频播放时间（只显示整数秒）例如5
    //  type=2时， 该值为0
    public int audio_duration;
}
