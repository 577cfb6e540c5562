#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs, makes the R classes and the resource
# apk with Debian's aapt, and builds the native stand-ins of stubs/native.
set -euo pipefail
target="$1"
cd "$(dirname "$0")/.."
unpacked="$target/aar-unpacked"; gen="$target/generated-sources/r"; out="$target/aapt"
mkdir -p "$unpacked" "$gen" "$out" "$target/classes" "$target/test-classes" "$target/native"

unpack() { # $1 = folder of AARs, $2 = classes folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir="$unpacked/$name"
    [ -f "$dir/.done" ] && continue
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null
    for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -qq -o "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null; done
    touch "$dir/.done"
  done
}
unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"

# The app's resources first, then each runtime AAR's as an overlay.
res_args=(-S src/main/res)
for aar in "$target"/aars/*.aar; do
  dir="$unpacked/$(basename "$aar" .aar)"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages com.welsaren.ui \
  --output-text-symbols "$out" -F "$out/resources.ap_"

# Each AAR's own R class: its symbols (R.txt) with the merged values.
for aar in "$target"/aars/*.aar; do
  dir="$unpacked/$(basename "$aar" .aar)"
  [ -s "$dir/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  file="$gen/${pkg//.//}/R.java"; mkdir -p "$(dirname "$file")"
  awk -v pkg="$pkg" '
    NR == FNR { key = $2 " " $3; merged[key] = $0; next }
    { key = $2 " " $3; if (key in merged) want[$2] = want[$2] merged[key] "\n" }
    END {
      print "package " pkg ";\npublic final class R {"
      for (t in want) {
        print "  public static final class " t " {"
        n = split(want[t], lines, "\n")
        for (i = 1; i <= n; i++) {
          if (lines[i] == "") continue
          split(lines[i], f, " "); v = lines[i]; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
          print "    public static " f[1] " " f[3] " = " v ";"
        }
        print "  }"
      }
      print "}"
    }' "$out/R.txt" "$dir/R.txt" > "$file"
done

# Native stand-ins (stubs/native): JNI libraries for the JVM host.
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for src in stubs/native/*.c; do
  [ -e "$src" ] || continue
  lib="$target/native/lib$(basename "$src" .c).so"
  [ "$lib" -nt "$src" ] || gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" "$src" -o "$lib"
done
