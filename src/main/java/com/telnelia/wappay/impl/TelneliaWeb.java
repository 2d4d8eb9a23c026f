/*
 * Field annotation kept at runtime so it can be read by reflection. Its pay element names the
 * PayMethod a field supplies, or NONE when left unset.
 */
package com.telnelia.wappay.impl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 此类为Vsofo风格标签接口
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TelneliaWeb {

    PayMethod pay() default PayMethod.NONE;

}
