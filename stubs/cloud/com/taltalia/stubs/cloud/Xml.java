/*
 * Part of the cloud stand-in (see CloudServer): reads the XML envelopes the SDK sends
 * (<envelope><header>..</header><content>..</content></envelope>) and writes the replies.
 */
package com.taltalia.stubs.cloud;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

final class Xml {
    private final Element root;

    private Xml(Element root) {
        this.root = root;
    }

    static Xml parse(String text) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setExpandEntityReferences(false);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        return new Xml(document.getDocumentElement());
    }

    /**
     * The child at the slash-separated path, e.g. "header/client/id"; null when absent.
     */
    Xml at(String path) {
        Element element = root;
        for (String name : path.split("/")) {
            element = child(element, name);
            if (element == null) {
                return null;
            }
        }
        return new Xml(element);
    }

    /**
     * Text at the path, trimmed; null when the element is absent.
     */
    String text(String path) {
        Xml node = at(path);
        return node == null ? null : node.root.getTextContent().trim();
    }

    String text(String path, String defaultValue) {
        String value = text(path);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    int integer(String path, int defaultValue) {
        try {
            return Integer.parseInt(text(path, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The direct children named name.
     */
    List<Xml> all(String name) {
        List<Xml> list = new ArrayList<>();
        for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && name.equals(node.getNodeName())) {
                list.add(new Xml((Element) node));
            }
        }
        return list;
    }

    /**
     * The texts of the children named name under the element at path (path null: this element).
     */
    List<String> texts(String path, String name) {
        List<String> list = new ArrayList<>();
        Xml parent = path == null ? this : at(path);
        if (parent != null) {
            for (Xml item : parent.all(name)) {
                list.add(item.root.getTextContent().trim());
            }
        }
        return list;
    }

    private static Element child(Element parent, String name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && name.equals(node.getNodeName())) {
                return (Element) node;
            }
        }
        return null;
    }

    static String escape(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * A run of elements being written; null values are left out.
     */
    static final class Out {
        private final StringBuilder builder = new StringBuilder();

        Out el(String name, Object value) {
            if (value != null) {
                builder.append('<').append(name).append('>')
                        .append(value instanceof Out ? value.toString() : escape(value))
                        .append("</").append(name).append('>');
            }
            return this;
        }

        /** XML text written as it is. */
        Out raw(String xml) {
            builder.append(xml);
            return this;
        }

        @Override
        public String toString() {
            return builder.toString();
        }
    }
}
