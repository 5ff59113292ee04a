/*
 * Holds one XML element: its name, a map of its attributes and its child nodes in order, forming a
 * tree.
 */
package com.nornera.android.private_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Element of a parsed XML document.
 */
public class XmlNode
{
    private String name;
    /**
     * This map can be replaced through setAttributes, unlike the children list, which callers fill
     * through getChildren.
     */
    private HashMap<String, String> attributes = new HashMap<String, String>();
    private final List<XmlNode> children = new ArrayList<XmlNode>();

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public HashMap<String, String> getAttributes()
    {
        return attributes;
    }

    public void setAttributes(HashMap<String, String> attributes)
    {
        this.attributes = attributes;
    }

    public List<XmlNode> getChildren()
    {
        return children;
    }
}
