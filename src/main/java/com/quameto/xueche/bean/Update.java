/*
 * Mutable bean carrying a version name, description, URL, integer version code and two boolean
 * flags, each written and read through its own accessor. Nothing here validates or links the
 * fields, so any combination a caller sets is kept as is.
 */
package com.quameto.xueche.bean;

public class Update
{
    private String versionname;
    private String description;
    private String url;
    /**
     * Stays 0 until setVersioncode runs.
     */
    private int versioncode;
    /**
     * Both flags stay false until their setters run. Their getters use the "get" prefix, so
     * callers use getIsforce() and getIsshow() rather than the "is" form.
     */
    private boolean isforce;
    private boolean isshow;

    public void setVersionname(String value)
    {
        this.versionname = value;
    }

    public void setDescription(String value)
    {
        this.description = value;
    }

    public void setVersioncode(int value)
    {
        this.versioncode = value;
    }

    public void setUrl(String value)
    {
        this.url = value;
    }

    public String getVersionname()
    {
        return this.versionname;
    }

    public String getDescription()
    {
        return this.description;
    }
    public int getVersioncode()
    {
        return this.versioncode;
    }
    public String getUrl()
    {
        return this.url;
    }

    public void setIsforce(boolean forced)
    {
        this.isforce = forced;
    }

    public void setIsshow(boolean isshow)
    {
        this.isshow = isshow;
    }
    public boolean getIsforce()
    {
        return this.isforce;
    }
    public boolean getIsshow()
    {
        return this.isshow;
    }
}
