package com.bartoszlipinski.xmltag.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for XmlTag's annotation, used bare on views. No processor runs: the bare layout tags
 * are served by the hand-kept android.view shims.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface XmlTag {
}
