package com.talbero.framework.presentation.variforms.api;

import com.talbero.framework.portal.context.HostSettings;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host platform's Variform: the definition of a view, one element of the variform
 * XML (the class-path resources named by the host setting "variforms", by default
 * "crane-variforms.xml"). The element's name is the kind of view: form, panel, table or graphic.
 */
public class Variform {
    private static Map<String, Variform> _variforms;

    private final Element _element;

    private Variform(Element inElement) {
        _element = inElement;
    }

    /**
     * The variform of the id; an unknown id is an error.
     */
    public static synchronized Variform find(String inVariformId) {
        if (_variforms == null) {
            Map<String, Variform> variforms = new HashMap<>();
            String names = HostSettings.get("variforms");
            for (String name : (names == null ? "crane-variforms.xml" : names).split(",")) {
                try (InputStream in = Variform.class.getClassLoader().getResourceAsStream(name.trim())) {
                    for (Object child : new SAXBuilder().build(in).getRootElement().getChildren()) {
                        variforms.put(((Element) child).getAttributeValue("id"), new Variform((Element) child));
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("Cannot read the variforms " + name, e);
                }
            }
            _variforms = variforms;
        }
        Variform variform = _variforms.get(inVariformId);
        if (variform == null) {
            throw new IllegalArgumentException("No variform " + inVariformId);
        }
        return variform;
    }

    public String getVariformId() {
        return _element.getAttributeValue("id");
    }

    public Element getElement() {
        return _element;
    }

    /** The kind of view: form, panel, table or graphic. */
    public String getKind() {
        return _element.getName();
    }

    /** An attribute of the definition, or null. */
    public String get(String inName) {
        return _element.getAttributeValue(inName);
    }

    /** The definition's &lt;attribute name= value=&gt; children. */
    public Map<String, Object> getAttributes() {
        Map<String, Object> attributes = new HashMap<>();
        for (Object child : _element.getChildren("attribute")) {
            attributes.put(((Element) child).getAttributeValue("name"), ((Element) child).getAttributeValue("value"));
        }
        return attributes;
    }

    /** A new instance of the class named by the definition's attribute, or of the default class. */
    public Object newInstance(String inAttribute, Class<?> inDefault) {
        String className = get(inAttribute);
        try {
            return (className == null ? inDefault : Class.forName(className)).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make " + className + " for " + getVariformId(), e);
        }
    }
}
