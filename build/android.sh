#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run from pom.xml (maven-antrun-plugin):
#   unpack - unzip every AAR that maven-dependency-plugin copied to target/aars: its classes go into
#            target/classes (old support-library jars into target/support-jars, renamed by jarjar in the pom),
#            test AARs into target/test-classes;
#   install - apt-get aapt and Debian's framework-res.apk where missing;
#   aapt   - link src/main/res with every library's res/ into target/resources.ap_ and write R.java for
#            the app and each library package (Debian's aapt, API 29 framework).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
case "$1" in
install)
    if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
        apt-get update -qq && apt-get install -y -qq aapt android-framework-res
    fi
    ;;
unpack)
    rm -rf $T/aar $T/support-jars && mkdir -p $T/aar $T/support-jars $T/classes $T/test-classes
    for f in $T/aars/*.aar $T/test-aars/*.aar; do
        name=$(basename "$f" .aar)
        [ -d $T/aar/$name ] && continue
        mkdir -p $T/aar/$name && unzip -qo "$f" -d $T/aar/$name
        dest=$T/classes
        [ -f $T/aars/$name.aar ] || dest=$T/test-classes
        case "$name" in emojicon-*|picasso-2*) 
            cp $T/aar/$name/classes.jar $T/support-jars/$name.jar
            sed -i 's/android\.support\.v4\.view\.ViewPager/androidx.viewpager.widget.ViewPager/g' $T/aar/$name/res/layout/*.xml 2>/dev/null || true
            continue;;
        esac
        for j in $T/aar/$name/classes.jar $T/aar/$name/libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d $dest
        done
    done
    ;;
aapt)
    args=() pkgs=()
    for d in $T/aar/*/; do
        [ -f $T/aars/$(basename $d).aar ] || continue
        if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
            args+=(-S "$d/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)")
        fi
    done
    mkdir -p $T/generated-sources/r
    aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
        -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
        -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -S src/main/res "${args[@]}"
    ;;
esac
