#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars (classes into the class path, res/ into the
# aapt run) and makes R and target/resources.ap_ with Debian's aapt.
set -e
T=target
rm -rf $T/aar $T/gen
mkdir -p $T/aar $T/gen $T/classes $T/test-classes
res=""
pkgs=""
for f in $(find $T/aars -name '*.aar' | sort); do
    d=$T/aar/$(basename "$f" .aar)-$(echo "$f" | cksum | cut -d' ' -f1)
    mkdir -p "$d"
    (cd "$d" && jar xf "$OLDPWD/$f")
    case "$f" in $T/aars/test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd $out && jar xf "$OLDPWD/$j")
    done
    rm -rf $out/META-INF
    [ "$out" = $T/classes ] || continue
    [ -d "$d/res" ] && res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
    -J $T/gen -F $T/resources.ap_ --extra-packages "${pkgs#:}"
