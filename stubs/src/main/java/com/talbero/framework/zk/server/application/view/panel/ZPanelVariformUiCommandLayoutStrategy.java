package com.talbero.framework.zk.server.application.view.panel;

import com.talbero.framework.presentation.command.VariformUiCommand;

import org.jdom.Element;
import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zul.Borderlayout;
import org.zkoss.zul.Center;
import org.zkoss.zul.Div;
import org.zkoss.zul.East;
import org.zkoss.zul.LayoutRegion;
import org.zkoss.zul.North;
import org.zkoss.zul.South;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.West;

import java.util.List;

/**
 * Stand-in for the host platform's ZPanelVariformUiCommandLayoutStrategy: lays out a panel from its
 * definition's elements. A &lt;borderLayout&gt; holds &lt;northPanel&gt;, &lt;southPanel&gt;,
 * &lt;eastPanel&gt;, &lt;westPanel&gt;, &lt;centerPanel&gt; regions (attributes name, size, open,
 * title); any other element is a box; &lt;variform id=".."/&gt; opens that child variform. Each
 * element's component is made by createComponentForChildren with its property path
 * ("variform.ID.borderLayout.centerPanel"...), so a subclass can adjust it. A region stacks its
 * children in a Vlayout, so one given hflex="1" takes the region's full width.
 */
public class ZPanelVariformUiCommandLayoutStrategy {
    private VariformUiCommand _panelCommand;
    private List<VariformUiCommand> _subCommands;

    public ZPanelVariformUiCommandLayoutStrategy() {
    }

    public void setPanel(VariformUiCommand inPanelCommand, List<VariformUiCommand> inSubCommands) {
        _panelCommand = inPanelCommand;
        _subCommands = inSubCommands;
    }

    /** Lays out the panel's elements; the panel's component is returned. */
    public HtmlBasedComponent layoutPanel(List<Element> inChildren, String inPropertyKeyPath) {
        return createComponentForChildren(inChildren, null, inPropertyKeyPath, "1", "1", null, null);
    }

    protected HtmlBasedComponent createComponentForChildren(List<Element> inChildren, HtmlBasedComponent inParent, String inPropertyKeyPath,
                                                            String inHFlex, String inVFlex, String inWidth, String inHeight) {
        String name = inPropertyKeyPath.substring(inPropertyKeyPath.lastIndexOf('.') + 1);
        Element element = inChildren.isEmpty() ? null : inChildren.get(0).getParentElement();
        HtmlBasedComponent component;
        if ("borderLayout".equals(name)) {
            component = new Borderlayout();
        } else if (name.endsWith("Panel")) {
            LayoutRegion region = newRegion(name);
            if (element != null && !(region instanceof Center)) {
                region.setTitle(element.getAttributeValue("title"));
                region.setOpen(!"false".equals(element.getAttributeValue("open")));
                region.setCollapsible(element.getAttributeValue("open") != null);
                if (element.getAttributeValue("name") != null) {
                    region.setAttribute("name", element.getAttributeValue("name"));
                }
                if (element.getAttributeValue("size") != null) {
                    region.setSize(element.getAttributeValue("size"));
                }
            }
            region.setAutoscroll(true);
            if (inParent != null) {
                inParent.appendChild(region);
            }
            inParent = region;
            component = new Vlayout();
        } else {
            component = new Div();
        }
        if (component instanceof Borderlayout) {
            component.setVflex(inVFlex);
        } else {
            component.setHflex(inHFlex);
            component.setVflex(inVFlex);
            if (inWidth != null) {
                component.setWidth(inWidth);
            }
            if (inHeight != null) {
                component.setHeight(inHeight);
            }
        }
        if (inParent != null) {
            inParent.appendChild(component);
        }
        for (Element child : inChildren) {
            if ("variform".equals(child.getName())) {
                VariformUiCommand command = new VariformUiCommand(child.getAttributeValue("id"));
                _subCommands.add(command);
                java.util.Map<String, Object> arguments = new java.util.HashMap<>();
                arguments.put("parent", _panelCommand);
                for (Object attribute : child.getChildren("attribute")) {
                    arguments.put(((Element) attribute).getAttributeValue("name"), ((Element) attribute).getAttributeValue("value"));
                }
                command.executeIn(arguments, component);
            } else if (!"attribute".equals(child.getName())) {
                @SuppressWarnings("unchecked")
                List<Element> grandChildren = child.getChildren();
                createComponentForChildren(grandChildren, component, inPropertyKeyPath + "." + child.getName(),
                        child.getAttributeValue("hflex", "1"), child.getAttributeValue("vflex", "1"), null, null);
            }
        }
        return component;
    }

    private static LayoutRegion newRegion(String inName) {
        switch (inName) {
            case "northPanel":
                return new North();
            case "southPanel":
                return new South();
            case "eastPanel":
                return new East();
            case "westPanel":
                return new West();
            default:
                return new Center();
        }
    }
}
