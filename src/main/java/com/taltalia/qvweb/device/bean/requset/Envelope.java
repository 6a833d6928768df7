package com.taltalia.qvweb.device.bean.requset;

import com.taltalia.qvweb.device.bean.json.request.QvJsonHeader;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.Type;
import org.simpleframework.xml.strategy.Visitor;
import org.simpleframework.xml.strategy.VisitorStrategy;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.NodeMap;
import org.simpleframework.xml.stream.OutputNode;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * One XML CGI request:
 * {@code <envelope><header>…</header><body><command>…</command><content>…</content></body></envelope>}.
 * The command selects the operation; the header carries the same credentials as the JSON CGI
 * header. The envelope writes itself as the request body, so Retrofit sends it as it is.
 * <p>
 * content is one of: null (no content element), a {@link Node} tree, a simple-xml bean whose root
 * is "content", or any other object, whose fields are written as elements of the same names.
 */
public class Envelope extends RequestBody {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/xml; charset=UTF-8");

    /**
     * Persister that leaves out simple-xml's "class" attribute, which the device does not know.
     */
    private static final Persister PERSISTER = new Persister(new VisitorStrategy(new Visitor() {
        @Override
        public void read(Type type, NodeMap<InputNode> node) {
        }

        @Override
        public void write(Type type, NodeMap<OutputNode> node) {
            node.remove("class");
        }
    }));

    private final QvJsonHeader header;

    private final String command;

    private final Object content;

    public Envelope(QvJsonHeader header, String command, Object content) {
        this.header = header;
        this.command = command;
        this.content = content;
    }

    @Override
    public MediaType contentType() {
        return MEDIA_TYPE;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(toXml().getBytes(StandardCharsets.UTF_8));
    }

    public String toXml() throws IOException {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><envelope>");
        if (header != null) {
            sb.append(bean(header));
        }
        sb.append("<body>");
        Node.text(sb, "command", command);
        if (content instanceof Node) {
            ((Node) content).write(sb);
        } else if (content != null) {
            if (content.getClass().isAnnotationPresent(Root.class)) {
                sb.append(bean(content));
            } else {
                Node.fields(new Node("content"), content).write(sb);
            }
        }
        sb.append("</body></envelope>");
        return sb.toString();
    }

    private static String bean(Object o) throws IOException {
        StringWriter w = new StringWriter();
        try {
            PERSISTER.write(o, w);
        } catch (Exception e) {
            throw new IOException(e);
        }
        return w.toString();
    }

    /**
     * An element of the request content: a name with a text value or child elements.
     */
    public static class Node {

        private final String name;

        private String value;

        private final List<Node> children = new ArrayList<>();

        public Node(String name) {
            this.name = name;
        }

        /**
         * Adds a child element. A Node is added as it is, null is skipped, a collection adds one
         * element per item, a string, number or boolean becomes text, and any other object is
         * written field by field.
         */
        public Node add(String childName, Object v) {
            if (v == null) {
                return this;
            }
            if (v instanceof Node) {
                children.add((Node) v);
            } else if (v instanceof Collection) {
                for (Object item : (Collection<?>) v) {
                    add(childName, item);
                }
            } else if (isValue(v)) {
                Node n = new Node(childName);
                n.value = String.valueOf(v);
                children.add(n);
            } else {
                children.add(fields(new Node(childName), v));
            }
            return this;
        }

        public Node add(Node child) {
            children.add(child);
            return this;
        }

        static Node fields(Node n, Object o) {
            for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isSynthetic()) {
                        continue;
                    }
                    try {
                        f.setAccessible(true);
                        n.add(f.getName(), f.get(o));
                    } catch (IllegalAccessException | RuntimeException ignored) {
                        // a field of a platform class (a QvDateTime's Locale) is not written
                    }
                }
            }
            return n;
        }

        private static boolean isValue(Object v) {
            return v instanceof CharSequence || v instanceof Number || v instanceof Boolean
                    || v instanceof Character || v instanceof Enum;
        }

        void write(StringBuilder sb) {
            if (value != null) {
                text(sb, name, value);
                return;
            }
            sb.append('<').append(name).append('>');
            for (Node c : children) {
                c.write(sb);
            }
            sb.append("</").append(name).append('>');
        }

        static void text(StringBuilder sb, String name, String value) {
            sb.append('<').append(name).append('>');
            for (int i = 0; i < value.length(); i++) {
                char ch = value.charAt(i);
                switch (ch) {
                    case '<': sb.append("&lt;"); break;
                    case '>': sb.append("&gt;"); break;
                    case '&': sb.append("&amp;"); break;
                    case '"': sb.append("&quot;"); break;
                    case '\'': sb.append("&apos;"); break;
                    default: sb.append(ch);
                }
            }
            sb.append("</").append(name).append('>');
        }
    }
}
