// Build steps that a Gradle build of the app does for ARouter, run by the pom with ASM on the class path:
//   jetify <arouter-compiler.jar> <out.jar>: the compiler with its support-library names turned into AndroidX's,
//     as Jetifier turns them (otherwise it finds no Fragment type and rejects androidx Fragment routes);
//   register <classes dir>: the same for ARouter's own classes there (unpacked from its AAR), then into
//     LogisticsCenter.loadRouterMap() one register("<class>") call per generated ARouter$$Root$$,
//     ARouter$$Providers$$ and ARouter$$Interceptors$$ class, as the arouter-register plugin does.
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class ArouterBuild {
    public static void main(String[] a) throws Exception {
        if (a[0].equals("jetify")) jetify(Paths.get(a[1]), Paths.get(a[2]));
        else register(Paths.get(a[1]));
    }

    /** Jetifier's names for the support-library classes that ARouter uses. */
    static final Map<String, String> ANDROIDX = Map.of(
            "android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat",
            "android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat",
            "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment");

    static byte[] jetify(byte[] b) {
        ClassWriter w = new ClassWriter(0);
        new ClassReader(b).accept(new ClassRemapper(w, new Remapper() {
            public String map(String name) {
                if (name.startsWith("android/support/annotation/")) return "androidx/annotation/" + name.substring(27);
                return ANDROIDX.getOrDefault(name, name);
            }
            public Object mapValue(Object v) {
                return v instanceof String && ((String) v).startsWith("android.support.")
                        ? map(((String) v).replace('.', '/')).replace('/', '.') : super.mapValue(v);
            }
        }), 0);
        return w.toByteArray();
    }

    static void jetify(Path in, Path out) throws Exception {
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(in));
             ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                byte[] b = zin.readAllBytes();
                zout.putNextEntry(new ZipEntry(e.getName()));
                zout.write(e.getName().endsWith(".class") ? jetify(b) : b);
            }
        }
    }

    static void register(Path classes) throws Exception {
        try (Stream<Path> s = Files.walk(classes.resolve("com/alibaba/android/arouter"))) {
            for (Path p : s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList())) {
                Files.write(p, jetify(Files.readAllBytes(p)));
            }
        }
        List<String> names;
        try (Stream<Path> s = Files.list(classes.resolve("com/alibaba/android/arouter/routes"))) {
            names = s.map(p -> p.getFileName().toString())
                    .filter(n -> n.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$\\w+\\.class"))
                    .map(n -> "com.alibaba.android.arouter.routes." + n.substring(0, n.length() - 6))
                    .sorted().collect(Collectors.toList());
        }
        String owner = "com/alibaba/android/arouter/core/LogisticsCenter";
        Path file = classes.resolve(owner + ".class");
        ClassReader r = new ClassReader(Files.readAllBytes(file));
        ClassWriter w = new ClassWriter(r, 0);
        r.accept(new ClassVisitor(Opcodes.ASM9, w) {
            public MethodVisitor visitMethod(int acc, String n, String d, String s, String[] ex) {
                MethodVisitor mv = super.visitMethod(acc, n, d, s, ex);
                if (!n.equals("loadRouterMap")) return mv;
                // the whole body is written anew, so running this again gives the same method
                mv.visitCode();
                mv.visitInsn(Opcodes.ICONST_0);
                mv.visitFieldInsn(Opcodes.PUTSTATIC, owner, "registerByPlugin", "Z");
                for (String name : names) {
                    mv.visitLdcInsn(name);
                    mv.visitMethodInsn(Opcodes.INVOKESTATIC, owner, "register", "(Ljava/lang/String;)V", false);
                }
                mv.visitInsn(Opcodes.RETURN);
                mv.visitMaxs(1, 0);
                mv.visitEnd();
                return null;
            }
        }, 0);
        Files.write(file, w.toByteArray());
        System.out.println("ARouter: registered " + names);
    }
}
