package com.fenvatia.ble.field;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 16进制编码过滤器
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface HexProvider {
    /**
     * hex字符占几位
     *
     * @return
     */
    int length() default 4;

    /**
     * byte 截取的开始位置
     *
     * @return
     */
    int index() default -1;

    /**
     * 是否是list
     *
     * @return
     */
    boolean isList() default false;

    /**
     * 是否自动填充
     *
     * @return
     */
    boolean isAuto() default false;


    /**
     * 一个byte里，只取低字节的位数
     * @return
     */
    int limit() default 4;
}
