/*
 * Holds a package name, an MD5 string and a path, all null from the constructor, and renders them
 * as text or JSON.
 */
package clean.cache;

import org.json.JSONException;
import org.json.JSONObject;

public final class PkgInfo {

    private String pkgName;
    private String md5;
    private String pkgPath;

    public PkgInfo(){
        pkgName = null;
        md5 = null;
        pkgPath = null;
    }

    @Override
    public String toString() {
        return "PkgInfo{" +
                "pkgName='" + pkgName + '\'' +
                ", md5='" + md5 + '\'' +
                ", pkgPath='" + pkgPath + '\'' +
                '}';
    }

    public JSONObject toJson(){
        JSONObject json = new JSONObject();
        try {
            // Only the name and MD5 go into the JSON, with no path; org.json drops a key whose
            // value is null, so unset fields leave the object empty.
            json.put("nm",pkgName);
            json.put("md5",md5);

            String strJson = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
