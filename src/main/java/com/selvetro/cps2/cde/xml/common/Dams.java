/*
 * Binds a dams XML root to a file element mapped to FileDomain and a data element mapped to
 * DataDomain; both are required, so Simple XML rejects a document that lacks either one.
 */
package com.selvetro.cps2.cde.xml.common;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "dams")
public class Dams {

    @Element(name = "file", required = true)
    private FileDomain fileDomain;

    @Element(name = "data", required = true)
    private DataDomain dataDomain;

    public FileDomain getFileDomain() {
        return fileDomain;
    }

    public void setFileDomain(FileDomain fileDomain) {
        this.fileDomain = fileDomain;
    }

    public DataDomain getDataDomain() {
        return dataDomain;
    }

    public void setDataDomain(DataDomain dataDomain) {
        this.dataDomain = dataDomain;
    }
}
