package com.selvetro.cps2.cde.xml.common;

import org.simpleframework.xml.Root;

/**
 * The file element of Dams and PFS.
 */
@Root(name = "file")
public class FileDomain {
}
