/*
 * Describes an APK-file junk entry built on JunkInfoBase with the APKFILE data type; it adds a
 * checked flag, an installedByApkName flag and a type defaulting to -1, and orders entries by
 * size.
 */
package com.alterel.junk.bean;

import com.cm.plugincluster.junkengine.junk.bean.JunkInfoBase;
import com.cm.plugincluster.junkengine.junk.engine.IJunkRequest;

import java.io.Serializable;

/**
 * 废弃apkBean
 */
public class APKModel extends JunkInfoBase implements Serializable{

    public boolean checked = true;
    public boolean installedByApkName = true;
    public int type = -1;

    /**
     * The argument order is reversed to sort descending. Example: comparing a 10-byte entry with a
     * 30-byte one gives Long.compare(30, 10) = 1, so the 30-byte entry sorts first.
     */
    @Override
    public final int compareTo(JunkInfoBase another) {
        // APK entries are ordered by size, largest first; anything else compares as equal
        if (another instanceof APKModel && this != another) {
            return Long.compare(((APKModel) another).size, size);
        }
        return 0;
    }


    /**
     * Only size, checked, installedByApkName and type are real values here; every other field in
     * the text is a fixed literal.
     */
    @Override
    public final String toString() {
        return "APKModel [packageName=null, title=null, size=" + size + ", version=null, path=null, checked="
                + checked + ", modifyTime=0, installedByApkName="
                + installedByApkName + ", apkInstallStatus=0, type=" + type + ", fileName=null"
                + ", broken=false, versionCode=0]";
    }

    public APKModel() {
        super(IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE);
    }

}
