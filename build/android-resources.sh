#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AAR dependencies, puts their classes on the
# class paths, and links the app's resources together with the AARs' res/ using Debian's aapt. Compiles the
# R classes into target/classes (their sources, target/aar-x/r, are too big for the Kotlin and Java steps to
# read), writes the linked resources to target/resources.ap_ and the Robolectric test config that points at them.
set -euo pipefail
target=$1
root=$(cd "$target/.." && pwd)
fw=/usr/share/android-framework-res/framework-res.apk
x="$target/aar-x"
mkdir -p "$x" "$target/classes" "$target/test-classes"

# 1. Unpack each AAR once; its classes go into target/classes (test-only AARs: target/test-classes).
for scope in main test; do
  dest="$target/classes"; [ "$scope" = test ] && dest="$target/test-classes"
  for aar in $(find "$target/aar/$scope" -name '*.aar' 2>/dev/null | sort); do
    d="$x/$scope/$(basename "$aar" .aar)"
    [ -f "$d/.done" ] && continue
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      c="$d/classes"; rm -rf "$c"; mkdir -p "$c"
      unzip -qq -o "$j" -d "$c" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'module-info.class' || [ $? -eq 11 ]
      # Built against the old support library: point it at AndroidX, as Android's jetifier does.
      if grep -rqa 'android/support/' "$c"; then java "$root/build/Jetify.java" "$c"; fi
      cp -r "$c"/. "$dest"/; rm -rf "$c"
    done
    if [ -d "$d/res" ]; then
      # aapt 1 knows neither <id name=.../> in values nor android:lStar (API 31): make them plain.
      { grep -rlE '<id name=|android:lStar' "$d/res" || true; } | xargs -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]*)"\s*>\s*</id>#<item type="id" name="\1"/>#g' \
        -e 's#android:lStar#lStar#g'
      # aapt 1 has no <macro>: inline each macro where it is referenced; an android: attr keeps its format.
      perl -0777 -e 'my @f = @ARGV; my %m; for (@f) { local @ARGV = ($_); my $t = <>; $m{$1} = $2 while $t =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g }
        exit unless %m; for (@f) { local @ARGV = ($_); my $t = <>; my $o = $t; $t =~ s/[ \t]*<macro name="[^"]+">[^<]*<\/macro>\s*\n?//g;
        for my $i (1..3) { $t =~ s/\@macro\/([A-Za-z0-9_.]+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge }
        if ($t ne $o) { open my $h, ">", $_ or die; print $h $t; close $h } }' $(find "$d/res" -name '*.xml')
      # aapt 1 allows no fraction in a dimen (material's corner sizes): such a dimen becomes 0dp.
      { grep -rlE '<dimen name="[^"]*">[0-9.]+%</dimen>' "$d/res" || true; } | xargs -r sed -i -E 's#(<dimen name="[^"]*">)[0-9.]+%</dimen>#\10dp</dimen>#g'
      # framework-res here is API 29: resources for API 30 and later are left out.
      find "$d/res" -mindepth 1 -maxdepth 1 -type d | { grep -E -- '-v(3[0-9])($|-)' || true; } | xargs -r rm -rf
      { grep -rlE '<attr format="[^"]*" name="android:' "$d/res" || true; } | xargs -r sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
    fi
    touch "$d/.done"
  done
done

# 2. One aapt call: app res first (it takes precedence), then each AAR's res, then the pinned-id fillers.
args=()
[ -d "$root/src/main/res" ] && args+=(-S "$root/src/main/res")
pkgs=()
for d in $(find "$x/main" -mindepth 1 -maxdepth 1 -type d | sort); do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
extra="$x/extra-res"
mkdir -p "$extra/values"
cat > "$extra/values/values.xml" <<'XML'
<?xml version="1.0" encoding="utf-8"?>
<resources>
  <attr name="lStar" format="float"/>
</resources>
XML
# Every @+id that a layout names, as a values id (aapt 1 resolves @id only after its definition).
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for a in "${args[@]}"; do [ "$a" = -S ] || grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$a" 2>/dev/null || true; done \
    | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$extra/values/ids.xml"
[ -d "$root/src/main/res-pinned" ] && args+=(-S "$root/src/main/res-pinned")
args+=(-S "$extra")
[ -d "$root/src/main/assets" ] && args+=(-A "$root/src/main/assets")
# Every package whose R the code names gets the same R class.
while read -r p; do pkgs+=("$p"); done < <(
  { find "$root/src/main/java" -name 'R.java' -printf '%h\n' | sed "s#^$root/src/main/java/##; s#/#.#g"
    grep -rhoE '^import [a-zA-Z0-9_.]+\.R$' "$root/src/main/java" "$root/stubs" 2>/dev/null | sed 's/^import //; s/\.R$//'
  } | sort -u)
manifest_pkg=$(grep -oE 'package="[^"]+"' "$root/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
list=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$manifest_pkg" | sort -u | paste -sd: -)
rm -rf "$x/r"; mkdir -p "$x/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${args[@]}" -I "$fw" \
  -J "$x/r" -F "$target/resources.ap_" --extra-packages "$list"
# android:lStar became the plain attr lStar above: its styleable index also gets the name androidx reads.
find "$x/r" -name R.java -print0 | xargs -0 perl -pi -e \
  's/^(\s*)public static final int (\w+)_lStar = (\d+);$/$&\n$1public static final int $2_android_lStar = $3;/'

# Every id that the given R.java files hold must come out of aapt unchanged (pinned in
# src/main/res/values/public.xml). Known exceptions (README): anim moves from type 0x01 to 0x16, and
# layout 0x7f0c006b is layout_signal_strength, so list_item_tip gets a free id. No type may have a gap
# below its highest index (too few entries for the pinned ones: src/main/res-pinned/values/fillers.xml).
find "$root/src/main/java" -name R.java | sort | xargs perl -e '
  my ($t, %g, %n, %m, $bad); open my $g, "<", shift or die;
  while (<$g>) { $t = $1 if /static final class (\w+)/; next unless /static final int (\w+)=(0x\w+);/;
    $g{"$t.$1"} = hex $2; $n{$t}++; $m{$t} = hex($2) & 0xffff if (hex($2) & 0xffff) > ($m{$t} // -1) }
  for (sort keys %n) { next if $n{$_} > $m{$_};
    printf STDERR "ERROR: R.%s has %d entries but index 0x%x: add fillers\n", $_, $n{$_}, $m{$_}; $bad++ }
  while (<>) {
    $t = $1 if /class (\w+)\s*\{/;
    next if $t eq "styleable" || !/static\s+(?:final\s+)?int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;/;
    my ($k, $s) = ("$t.$1", $2); my $v = $s =~ /^0x/ ? hex $s : $s;
    next if $k eq "layout.list_item_tip";
    $v = $v & 0xff00ffff | 0x160000 if $t eq "anim";
    next if defined $g{$k} && $g{$k} == $v;
    printf STDERR "ERROR: %s: R.%s is 0x%08x but aapt made it %s\n", $ARGV, $k, $v,
      defined $g{$k} ? sprintf("0x%08x", $g{$k}) : "nothing"; $bad++;
  }
  exit 1 if $bad' "$x/r/${manifest_pkg//.//}/R.java"

# The R classes go to target/classes as class files (javac in batches, skipped when R is unchanged).
find "$x/r" -name R.java | sort > "$x/r.list"
sum=$(cat "$x/r.list" "$x/r/${manifest_pkg//.//}/R.java" | md5sum)
if [ "$sum" != "$(cat "$x/r.sum" 2>/dev/null)" ] || [ ! -f "$target/classes/${manifest_pkg//.//}/R.class" ]; then
  xargs -n 25 javac -J-Xmx1g -nowarn -encoding UTF-8 --release 17 -d "$target/classes" < "$x/r.list"
  echo "$sum" > "$x/r.sum"
fi

# 3. Robolectric reads the linked resources through this file.
cfg="$target/test-classes/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=$manifest_pkg
PROPS
