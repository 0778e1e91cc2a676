#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AndroidX AARs that Maven resolved,
# puts their classes on the class paths, compiles src/main/res with their res through Debian's
# aapt into target/resources.ap_ (which Robolectric reads), and writes the library R classes.
# The app's own R and the committed androidx.cardview/recyclerview R classes are not generated:
# res/values/public.xml pins every id to its committed value.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
    echo "resources.sh: needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2
    exit 1
}

rm -rf "$T/aar" "$T/aar-ids" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aar-ids/values" "$T/generated-sources/r" "$T/classes" "$T/test-classes"

runtime=$(tr ':' '\n' < "$T/aar-runtime.txt")
res_args=() packages=()
for aar in $(tr ':' '\n' < "$T/aar-test.txt"); do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    unzip -q -o "$aar" -d "$dir"
    # classes of test-only AARs (androidx.test) go to the test class path
    out=$T/test-classes
    grep -qxF "$aar" <<< "$runtime" && out=$T/classes
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    [ "$out" = "$T/classes" ] && [ -d "$dir/res" ] || continue
    # aapt 1 refuses three forms that aapt2 accepts
    find "$dir/res" -name '*.xml' -path '*/values*' -exec perl -0pi -e '
        s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
        s{(<declare-styleable[^>]*>.*?</declare-styleable>)}{ (my $s = $1) =~ s{<attr\b([^>]*name="android:[^>]*)>}{ (my $a = $1) =~ s/\s*format="[^"]*"//; "<attr$a>" }ge; $s }gse;
    ' {} +
    res_args+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    case "$pkg" in
        androidx.appcompat|androidx.cardview|androidx.recyclerview) ;;
        *) packages+=("$pkg") ;;
    esac
done

# ids that a layout uses with @id/ before its @+id/ (material's timepicker) are declared up front
{
    echo '<?xml version="1.0" encoding="utf-8"?><resources>'
    cat "$T"/aar/*/res/layout*/*.xml 2>/dev/null | grep -o '@+\?id/[A-Za-z0-9_]*' | sed 's/.*id\///' | sort -u |
        sed 's/.*/<item type="id" name="&"\/>/'
    echo '</resources>'
} > "$T/aar-ids/values/ids.xml"

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -S "$T/aar-ids" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" \
    --custom-package androidx.appcompat --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    --output-text-symbols "$T" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.SyvaLio.CheongjuBus
EOF
