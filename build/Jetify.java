// Build step (run by build/android-resources.sh): points the classes of an AAR built against the old Android
// support library (Mosby 3, RxBinding 2) at their AndroidX successors, as Android's jetifier does, by rewriting
// the class names in each class file's constant pool. Usage: java build/Jetify.java CLASSES_DIR
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

/**
 * Takes one argument, the classes directory. Each class file under it is passed through rewrite
 * and then written to the path that its mapped class name gives.
 */
public class Jetify {
  /**
   * Old-to-new pairs are applied in array order. The first pair is a full class name and the
   * others are package prefixes.
   */
  static final String[][] MAP = {
    {"android/support/v4/view/AbsSavedState", "androidx/customview/view/AbsSavedState"},
    {"android/support/annotation/", "androidx/annotation/"},
    {"android/support/v4/app/", "androidx/fragment/app/"},
    {"android/support/v7/app/", "androidx/appcompat/app/"},
    {"android/support/v4/os/", "androidx/core/os/"},
    {"android/support/v4/util/", "androidx/collection/"},
  };

  /**
   * Every occurrence anywhere in the string is replaced, so descriptors change too:
   * "(Landroid/support/v4/app/Fragment;)V" becomes "(Landroidx/fragment/app/Fragment;)V".
   */
  static String map(String s) {
    for (String[] m : MAP) s = s.replace(m[0], m[1]);
    return s;
  }

  public static void main(String[] args) throws IOException {
    Path root = Paths.get(args[0]);
    List<Path> classes;
    // The list is built and the walk is closed before any file is written or moved.
    try (var w = Files.walk(root)) { classes = w.filter(p -> p.toString().endsWith(".class")).toList(); }
    for (Path p : classes) {
      byte[] out = rewrite(Files.readAllBytes(p));
      String rel = root.relativize(p).toString();
      // The relative path is mapped like a class name, so android/support/v4/app/A.class is
      // written to androidx/fragment/app/A.class.
      Path dest = root.resolve(map(rel));
      Files.createDirectories(dest.getParent());
      Files.write(dest, out);
      if (!dest.equals(p)) Files.delete(p);
    }
  }

  static byte[] rewrite(byte[] b) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
    ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length + 256);
    DataOutputStream out = new DataOutputStream(bos);
    out.writeInt(in.readInt());            // magic
    out.writeShort(in.readUnsignedShort()); // minor
    out.writeShort(in.readUnsignedShort()); // major
    int count = in.readUnsignedShort();
    out.writeShort(count);
    // Pool entries run from index 1 to count-1. A tag 1 string is written back with a new two-byte
    // length, so a mapped name may change size.
    for (int i = 1; i < count; i++) {
      int tag = in.readUnsignedByte();
      out.writeByte(tag);
      switch (tag) {
        case 1 -> out.writeUTF(map(in.readUTF()));
        case 3, 4, 9, 10, 11, 12, 17, 18 -> out.writeInt(in.readInt());
        // A long or double constant fills two pool slots, hence the extra step.
        case 5, 6 -> { out.writeLong(in.readLong()); i++; }
        case 7, 8, 16, 19, 20 -> out.writeShort(in.readUnsignedShort());
        case 15 -> { out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); }
        default -> throw new IOException("unknown constant pool tag " + tag);
      }
    }
    // No entry is added or removed, so the pool indexes used by the rest of the class stay valid
    // and that part is copied unchanged.
    in.transferTo(out);
    return bos.toByteArray();
  }
}
