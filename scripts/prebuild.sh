#!/usr/bin/env bash
# Run by Maven (exec plugin, generate-sources) before compiling:
#  1. copies src/main/java to target/build-src, less the files that left-out.txt names, with the
#     stand-ins that the app compiles against (stubs/main);
#  2. unpacks each AAR that Maven copied to target/aar and puts its classes.jar on the class path
#     (target/classes, emptied first so that no class of an earlier build is seen by the compilers);
#  3. builds the app's assets in target/assets: src/main/assets and the databases built from
#     src/main/sql with sqlite3;
#  4. links the app's res/ with every AAR's res/ through Debian's aapt, which writes the R classes
#     (the app's, under its other package names too, and each library's) into target/build-src and
#     the resource package that Robolectric loads (target/resources.ap_), with the assets.
# Usage: prebuild.sh <project dir> <target dir>
# With TRY_LEFT_OUT set (scripts/try-left-out.sh), the left-out files under those paths stay in.
set -euo pipefail
base=$1
target=$2
src=$target/build-src
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$src" "$target/classes" "$target/kotlin-classes"
mkdir -p "$src" "$target/classes"
cp -r "$base/src/main/java/." "$src/"
[ -d "$base/stubs/main" ] && cp -r "$base/stubs/main/." "$src/"
while read -r f; do
    case "$f" in ''|'#'*) continue ;; esac
    keep=
    for p in ${TRY_LEFT_OUT:-}; do
        case "$f" in "$p"*) keep=1 ;; esac
    done
    [ -n "$keep" ] && continue
    rm -f "$src/$f"
done < "$base/left-out.txt"

# The app's R stands under these packages too: its code imports R from each of them.
packages=(com.fenvatia.scale.lib.util com.fenvatia.maiutils com.dormetia.photopicker)
res=(-S "$base/src/main/res")
for aar in "$target"/aar/*.aar; do
    d=${aar%.aar}
    if [ ! -f "$d/.classes-unpacked" ]; then
        mkdir -p "$d"
        (cd "$d" && jar xf "$aar")
        # aapt 1 rejects <id name="x"/> in values; written as <item type="id"> it links.
        for v in "$d"/res/values*/*.xml; do
            [ -f "$v" ] && sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$v"
        done
        touch "$d/.classes-unpacked"
    fi
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar" && rm -rf META-INF)
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done

# The app's assets: src/main/assets with the databases built from src/main/sql (each NAME.sql
# run through Debian's sqlite3 into NAME.db). aapt packs them; Robolectric reads the same
# folder (android_merged_assets in src/test/resources/com/android/tools/test_config.properties).
assets=$target/assets
rm -rf "$assets"
mkdir -p "$assets"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$assets/"
for sql in "$base"/src/main/sql/*.sql; do
    [ -f "$sql" ] || continue
    name=$(basename "$sql" .sql)
    sqlite3 -bail "$assets/$name.db" < "$sql"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -A "$assets" \
    -I "$framework" -J "$src" -F "$target/resources.ap_" \
    --extra-packages "$extra"
