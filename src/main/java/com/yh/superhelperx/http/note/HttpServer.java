/*
 * Class-level base address, inherited and read at run time; Asy passes it through Http.address
 * before appending the HttpInlet path.
 */
package com.yh.superhelperx.http.note;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 服务器地址；系统属性 superhelperx.host 设置时，以它替换地址中的协议、主机和端口
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpServer {
    String value();
}
