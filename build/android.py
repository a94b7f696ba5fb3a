#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for here (run by pom.xml at generate-sources).

1. Unpacks each AAR that Maven copied to target/aars (and target/aars-test) and merges its classes
   into target/classes (target/test-classes for test-only AARs).
2. Links the libraries' resources and src/main/res with Debian's aapt2 against framework-res.apk,
   pinning every id that the committed R.java gives (--stable-ids), with src/main/assets, into
   target/resources.ap_.
3. Writes one R class per library package from the linked ids (target/generated-sources/r).
4. Hands the manifest and the linked resources to Robolectric (test_config.properties).

Usage: android.py TARGET_DIR FRAMEWORK_RES_APK ANDROID_ALL_JAR
"""
import os
import re
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET, FRAMEWORK_RES, ANDROID_ALL = sys.argv[1:4]
APP_PACKAGE = 'com.velnetec.RossmaxConnect'  # BuildConfig.APPLICATION_ID
R_PACKAGE = 'com.velnetec.rossmaxconnect'
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
APP_RES = os.path.join(ROOT, 'src/main/res')
APP_ASSETS = os.path.join(ROOT, 'src/main/assets')
COMMITTED_R = os.path.join(ROOT, 'src/main/java', R_PACKAGE.replace('.', '/'), 'R.java')


def run(*args):
    done = subprocess.run(args, capture_output=True, text=True)
    if done.returncode:
        sys.exit('%s failed:\n%s%s' % (' '.join(args[:2]), done.stdout, done.stderr[-20000:]))
    return done.stdout


def path(*parts):
    p = os.path.join(TARGET, *parts)
    os.makedirs(os.path.dirname(p), exist_ok=True)
    return p


def unpack_aars():
    """Returns the unpacked main AAR folders; merges every AAR's jars into the class folders."""
    main = sorted(f for f in os.listdir(path('aars', '')) if f.endswith('.aar'))
    test_dir = path('aars-test', '')
    tests = sorted(f for f in os.listdir(test_dir) if f.endswith('.aar') and f not in main)
    folders = []
    for name, src, classes in [(f, 'aars', 'classes') for f in main] + \
                              [(f, 'aars-test', 'test-classes') for f in tests]:
        out = path('aar', name[:-4], '')
        with zipfile.ZipFile(os.path.join(TARGET, src, name)) as aar:
            aar.extractall(out)
        jars = [os.path.join(out, 'classes.jar')]
        libs = os.path.join(out, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(path(classes, ''), [m for m in z.namelist()
                                                       if not m.startswith('META-INF/') or m.endswith('.kotlin_module')])
        if classes == 'classes':
            folders.append(out.rstrip('/'))
    return folders


def framework_stub():
    """A package 'android' with the attrs and colours newer than framework-res.apk (API 29), at their
    real ids from android-all, so that newer libraries link; android-all has them at run time."""
    known = set(re.findall(r'resource 0x\w+ (\w+/\w+)', run('aapt2', 'dump', 'resources', FRAMEWORK_RES)))
    values = []
    for rtype in ('attr', 'color'):
        text = run('javap', '-constants', '-cp', ANDROID_ALL, 'android.R$' + rtype)
        for name, value in re.findall(r'public static final int (\w+) = (-?\d+);', text):
            if rtype + '/' + name in known:
                continue
            values.append('<public type="%s" name="%s" id="0x%08x"/>' % (rtype, name, int(value) & 0xffffffff))
            values.append('<attr name="%s" format="float|color|reference|dimension|integer|boolean|string|enum|flags|fraction"/>' % name
                          if rtype == 'attr' else '<color name="%s">#000000</color>' % name)
    res = path('framework-stub', 'res', 'values', 'values.xml')
    with open(res, 'w') as f:
        f.write('<resources>\n%s\n</resources>\n' % '\n'.join(values))
    with open(path('framework-stub', 'AndroidManifest.xml'), 'w') as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    run('aapt2', 'compile', '--dir', path('framework-stub', 'res'), '-o', path('framework-stub', 'res.zip'))
    run('aapt2', 'link', '-I', FRAMEWORK_RES, '--manifest', path('framework-stub', 'AndroidManifest.xml'),
        path('framework-stub', 'res.zip'),
        '-o', path('framework-stub', 'android.apk'))
    return path('framework-stub', 'android.apk')


def committed_ids():
    """(type, field, id) of every plain int the committed R.java pins."""
    rtype, found = None, []
    for line in open(COMMITTED_R, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            rtype = m.group(1)
            continue
        m = re.match(r'\s*public static (?:final )?int (\w+) ?= ?(\d+);', line)
        if m and rtype != 'styleable':
            found.append((rtype, m.group(1), m.group(2)))
    return found


def link(stub, zips, extra):
    run('aapt2', 'link', '-I', FRAMEWORK_RES, '-I', stub, '--manifest', MANIFEST, '--auto-add-overlay',
        '--no-version-vectors', '-A', APP_ASSETS, *sum([['-R', z] for z in zips], []), *extra)


def main():
    folders = unpack_aars()
    stub = framework_stub()
    zips = []
    for folder in folders:
        res = os.path.join(folder, 'res')
        if os.path.isdir(res) and os.listdir(res):
            zips.append(path('res', os.path.basename(folder) + '.zip'))
            run('aapt2', 'compile', '--dir', res, '-o', zips[-1])
    if os.path.isdir(APP_RES):
        zips.append(path('res', 'app.zip'))
        run('aapt2', 'compile', '--dir', APP_RES, '-o', zips[-1])

    # First pass: which names exist, so that R.java's style fields (dots written as '_') map back.
    link(stub, zips, ['--emit-ids', path('res', 'emitted.txt'), '-o', path('res', 'probe.ap_')])
    existing = {}
    for line in open(path('res', 'emitted.txt')):
        rtype, name = line.split(' = ')[0].split(':', 1)[1].split('/', 1)
        existing[(rtype, name.replace('.', '_'))] = name
    with open(path('res', 'stable-ids.txt'), 'w') as f:
        for rtype, field, value in committed_ids():
            f.write('%s:%s/%s = 0x%08x\n' % (APP_PACKAGE, rtype, existing.get((rtype, field), field), int(value)))

    link(stub, zips, ['--stable-ids', path('res', 'stable-ids.txt'),
                      '--output-text-symbols', path('R.txt'), '-o', path('resources.ap_')])

    linked = {}
    for line in open(path('R.txt')):
        kind, rtype, name, value = line.rstrip('\n').split(' ', 3)
        linked[(rtype, name)] = (kind, value)
    by_package = {}
    for folder in folders:
        r_txt = os.path.join(folder, 'R.txt')
        if not os.path.exists(r_txt) or not os.path.getsize(r_txt):
            continue
        package = re.search(r'package="([^"]+)"', open(os.path.join(folder, 'AndroidManifest.xml')).read()).group(1)
        entries = by_package.setdefault(package, set())
        for line in open(r_txt):
            parts = line.split(' ', 3)
            if len(parts) == 4 and (parts[1], parts[2]) in linked:
                entries.add((parts[1], parts[2]))
    for package, entries in by_package.items():
        types = {}
        for rtype, name in sorted(entries):
            kind, value = linked[(rtype, name)]
            types.setdefault(rtype, []).append('    public static %s %s = %s;' % (kind, name, value))
        out = path('generated-sources', 'r', package.replace('.', '/'), 'R.java')
        with open(out, 'w') as f:
            f.write('package %s;\n\npublic final class R {\n' % package)
            for rtype, fields in types.items():
                f.write('  public static final class %s {\n%s\n  }\n' % (rtype, '\n'.join(fields)))
            f.write('}\n')

    with open(path('test-classes', 'com', 'android', 'tools', 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (MANIFEST, path('resources.ap_'), R_PACKAGE))


if __name__ == '__main__':
    main()
