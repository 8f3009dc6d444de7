#!/usr/bin/env python3
"""Makes R and the resource package with Debian's aapt (v1), from src/main/res and the AARs' res.

aapt v1 can't read some of what newer AARs hold, so each res folder is staged in target/res first
with these patches: navigation graphs become xml resources; `<id>` becomes `<item type="id">`;
Material's `<macro>`s are inlined; `format` is dropped from `<attr name="android:...">`; percent
dimens become typed items; forward `@id/` references become `@+id/`; folders of locales and of API
levels above the framework's (29) are left out; `android:lStar` becomes a local attr. Then each
library package that reads its own R gets an R class with its R.txt symbols and the app's values,
and Robolectric gets its test_config.properties.
"""
import os, re, shutil, subprocess, sys

APP = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.dirname(APP)
TARGET = os.path.join(APP, 'target')
STAGE = os.path.join(TARGET, 'res')
GEN = os.path.join(TARGET, 'generated-sources', 'r')
AARS = os.path.join(ROOT, 'libs', 'target', 'aar')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'org.ralleria.android.avc_news'
QUALIFIERS = {'land', 'port', 'night', 'notnight', 'ldrtl', 'ldltr', 'round', 'notround', 'car',
              'desk', 'television', 'watch', 'small', 'normal', 'large', 'xlarge'}


def keep_folder(name):
    parts = name.split('-')[1:]
    for p in parts:
        if re.fullmatch(r'v(\d+)', p) and int(p[1:]) > 29:
            return False
    return not parts or not (re.fullmatch(r'[a-z]{2,3}', parts[0]) and parts[0] not in QUALIFIERS
                             or parts[0].startswith('b+'))


def patch_values(text, macros):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]+"', r'\1', text)
    text = re.sub(r'<attr format="[^"]+" (name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
    text = text.replace('name="android:lStar"', 'name="lStar" format="float"')
    for name, value in macros.items():
        text = text.replace('@macro/' + name + '<', value + '<').replace('@macro/' + name + '"', value + '"')
    return text


def patch_other(text, macros):
    text = re.sub(r'"@id/', '"@+id/', text)
    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
    for name, value in macros.items():
        text = text.replace('"@macro/' + name + '"', '"' + value + '"')
    return text


def stage(src, dst):
    os.makedirs(dst, exist_ok=True)
    macros = {}
    for dirpath, _, files in os.walk(src):
        for f in files:
            if f.endswith('.xml') and os.path.basename(dirpath).startswith('values'):
                with open(os.path.join(dirpath, f), encoding='utf-8') as fh:
                    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', fh.read()):
                        macros[m.group(1)] = m.group(2)
    for folder in sorted(os.listdir(src)):
        if not keep_folder(folder):
            continue
        out_folder = folder.replace('navigation', 'xml', 1) if folder.startswith('navigation') else folder
        os.makedirs(os.path.join(dst, out_folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            source, target = os.path.join(src, folder, f), os.path.join(dst, out_folder, f)
            if not f.endswith('.xml'):
                shutil.copyfile(source, target)
                continue
            with open(source, encoding='utf-8') as fh:
                text = fh.read().replace('@navigation/', '@xml/')
            text = patch_values(text, macros) if folder.startswith('values') else patch_other(text, macros)
            with open(target, 'w', encoding='utf-8') as fh:
                fh.write(text)


def read_symbols(path):
    symbols = {}
    with open(path, encoding='utf-8') as fh:
        for line in fh:
            kind, rtype, name, value = line.rstrip('\n').split(' ', 3)
            symbols[(rtype, name)] = (kind, value)
    return symbols


def write_r(package, names, values):
    classes = {}
    for rtype, name in names:
        key = (rtype, name)
        if key not in values:
            key = (rtype, name.replace('_android_lStar', '_lStar'))
        if key in values:
            kind, value = values[key]
            classes.setdefault(rtype, []).append(
                '        public static final %s %s = %s;' % (kind, name, value.replace('{', 'new int[] {')
                                                             if kind == 'int[]' else value))
    folder = os.path.join(GEN, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8') as fh:
        fh.write('package %s;\n\npublic final class R {\n' % package)
        for rtype, fields in sorted(classes.items()):
            fh.write('    public static final class %s {\n%s\n    }\n' % (rtype, '\n'.join(fields)))
        fh.write('}\n')


def main():
    os.makedirs(STAGE, exist_ok=True)
    shutil.rmtree(os.path.join(STAGE, 'app'), ignore_errors=True)
    stage(os.path.join(ROOT, 'src', 'main', 'res'), os.path.join(STAGE, 'app'))
    libraries, dirs = [], [os.path.join(STAGE, 'app')]
    for aar in sorted(os.listdir(AARS)):
        res = os.path.join(AARS, aar, 'res')
        if os.path.isdir(res):
            staged = os.path.join(STAGE, aar)
            if not os.path.isdir(staged):
                stage(res, staged + '.tmp')
                os.rename(staged + '.tmp', staged)
            dirs.append(staged)
        rtxt = os.path.join(AARS, aar, 'R.txt')
        if os.path.isfile(rtxt) and os.path.getsize(rtxt):
            with open(os.path.join(AARS, aar, 'AndroidManifest.xml'), encoding='utf-8') as fh:
                libraries.append((re.search(r'package="([^"]+)"', fh.read()).group(1), rtxt))
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    apk = os.path.join(TARGET, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '--no-version-vectors',
           '-M', MANIFEST, '-I', FRAMEWORK, '-J', GEN, '-F', apk, '--output-text-symbols', TARGET]
    for d in dirs:
        cmd += ['-S', d]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    if subprocess.run(cmd).returncode:
        sys.exit(1)
    values = read_symbols(os.path.join(TARGET, 'R.txt'))
    for package, rtxt in libraries:
        if package != PACKAGE:
            write_r(package, read_symbols(rtxt).keys(), values)
    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w', encoding='utf-8') as fh:
        fh.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                 % (MANIFEST, apk, PACKAGE))


if __name__ == '__main__':
    main()
