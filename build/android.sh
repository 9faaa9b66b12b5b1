#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. unzips the resolved AARs under target/aar and their classes into the class directories,
#  2. compiles the app's and the AARs' resources with Debian's aapt into target/resources.ap_
#     (the APK Robolectric loads) and R classes for the app and the packages the sources import,
#  3. writes each AAR's own R class from its R.txt with the final ids.
set -euo pipefail
target=$1
packages=$2
aars=$target/aar
gen=$target/generated-sources/r
mkdir -p "$aars" "$target/classes" "$target/test-classes"

# The AAR list is kept: when it changes, classes unzipped before (unzip -n never overwrites) go.
list=$(cat "$target/aars-runtime.txt"; echo; echo "--"; cat "$target/aars-test.txt")
if [ "$list" != "$(cat "$aars/.list" 2>/dev/null)" ]; then
  rm -rf "$aars" "$target/classes" "$target/test-classes"
  mkdir -p "$aars" "$target/classes" "$target/test-classes"
fi

resdirs=()
libs=()
declare -A seen=()
unpack() { # aar, class dir
  local aar=$1 out=$2 dir
  dir=$aars/$(basename "$aar" .aar)
  [ -z "${seen[$dir]:-}" ] || return 0  # on both lists: the runtime pass took it
  seen[$dir]=1
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    # aapt v1 rejects <id name="x"/> in library values.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} + 2>/dev/null || true
    [ -f "$dir/classes.jar" ] && unzip -q -n "$dir/classes.jar" -d "$out"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -n "$jar" -d "$out"; done
  fi
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f | head -1)" ]; then resdirs+=(-S "$dir/res"); fi
  [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ] && libs+=("$dir")
  return 0
}
IFS=: read -r -a runtime < "$target/aars-runtime.txt" || true
for aar in "${runtime[@]}"; do [ -n "$aar" ] && unpack "$aar" "$target/classes"; done
IFS=: read -r -a testing < "$target/aars-test.txt" || true
for aar in "${testing[@]}"; do [ -n "$aar" ] && unpack "$aar" "$target/test-classes"; done
printf '%s' "$list" > "$aars/.list"

rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${resdirs[@]}" --auto-add-overlay --extra-packages "$packages" \
  --output-text-symbols "$target" -J "$gen" -F "$target/resources.ap_"

# Library R classes: the names of each AAR's R.txt with the values of the final R.txt.
for dir in "${libs[@]}"; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && echo "$pkg $dir/R.txt"
done | sort | awk -v gen="$gen" -v final="$target/R.txt" '
  BEGIN { while ((getline line < final) > 0) { split(line, f, " "); v = line; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[f[2] " " f[3]] = v; jt[f[2] " " f[3]] = f[1] } }
  function flush() { if (pkg == "") return
    dir = pkg; gsub(/\./, "/", dir); dir = gen "/" dir; system("mkdir -p " dir); file = dir "/R.java"
    print "package " pkg ";\npublic final class R {" > file
    for (t in types) { print "  public static final class " t " {" > file; printf "%s", body[t] > file; print "  }" > file }
    print "}" > file; close(file); delete types; delete body; delete seen }
  { if ($1 != pkg) { flush(); pkg = $1 }
    while ((getline line < $2) > 0) { split(line, f, " "); k = f[2] " " f[3]; if (!(k in val) || (k in seen)) continue
      seen[k] = 1; types[f[2]] = 1; body[f[2]] = body[f[2]] "    public static final " jt[k] " " f[3] " = " val[k] ";\n" }
    close($2) }
  END { flush() }'
