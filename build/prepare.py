#!/usr/bin/env python3
"""generate-sources step of the Maven build (see shared facts in README.md):

1. copies src/main/java and stubs/ into BUILD/src-main, less the files the pom lists as not yet built;
2. unpacks the AARs that maven-dependency-plugin copied (BUILD/aars, BUILD/test-aars): their classes into
   BUILD/classes (test AARs: BUILD/test-classes), their res into BUILD/aar-res, rewritten for Debian's aapt (v1);
3. runs aapt over src/main/res and the libraries' res: the app's R.java, one R.java per library package
   (from its R.txt, with the app's ids) and BUILD/resources.ap_;
4. writes com/android/tools/test_config.properties for Robolectric's binary resources.

Usage: prepare.py BASEDIR BUILDDIR [not-yet-built paths...]
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.galnorel.sorucevap'

base, out = os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2])
left_out = {p.strip() for arg in sys.argv[3:] for p in arg.split() if p.strip()}


def copy_sources():
    dest = os.path.join(out, 'src-main')
    shutil.rmtree(dest, ignore_errors=True)
    for root_name in ('src/main/java', 'stubs'):
        root = os.path.join(base, root_name)
        for folder, _, files in os.walk(root):
            for name in files:
                if not name.endswith(('.kt', '.java')):
                    continue
                path = os.path.join(folder, name)
                if os.path.relpath(path, base) in left_out:
                    continue
                target = os.path.join(dest, os.path.relpath(path, root))
                os.makedirs(os.path.dirname(target), exist_ok=True)
                shutil.copy2(path, target)


def unpack(aar_dir, classes_dir):
    """Unzips each AAR once; returns [(unpacked folder, package)]."""
    unpacked = []
    if not os.path.isdir(aar_dir):
        return unpacked
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith('.aar'):
            continue
        folder = os.path.join(out, 'aar', name[:-4])
        stamp = os.path.join(folder, '.unpacked-v2')
        if not os.path.exists(stamp):
            shutil.rmtree(folder, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aar_dir, name)) as z:
                z.extractall(folder)
            jars = [os.path.join(folder, 'classes.jar')]
            libs = os.path.join(folder, 'libs')
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for member in z.namelist():
                            if not member.startswith('META-INF/') or member.endswith('.kotlin_module'):
                                z.extract(member, classes_dir)
            open(stamp, 'w').close()
        manifest = open(os.path.join(folder, 'AndroidManifest.xml'), encoding='utf-8').read()
        unpacked.append((folder, re.search(r'package="([^"]+)"', manifest).group(1)))
    return unpacked


def rewrite_res(libs):
    """Copies each library's res, rewritten for aapt v1 (written for aapt2)."""
    macros = {}
    for folder, _ in libs:
        values = os.path.join(folder, 'res', 'values', 'values.xml')
        if os.path.exists(values):
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(values, encoding='utf-8').read()):
                macros[m.group(1)] = m.group(2).strip()
    res_dirs = []
    for folder, _ in libs:
        src = os.path.join(folder, 'res')
        if not os.path.isdir(src):
            continue
        dest = os.path.join(out, 'aar-res', os.path.basename(folder))
        shutil.rmtree(dest, ignore_errors=True)
        for sub in os.listdir(src):
            if re.search(r'-v3\d', sub):
                continue  # API 30+ resources name framework symbols that API 29's framework-res lacks
            for name in os.listdir(os.path.join(src, sub)):
                path = os.path.join(src, sub, name)
                target = os.path.join(dest, sub, name)
                os.makedirs(os.path.dirname(target), exist_ok=True)
                if not name.endswith('.xml'):
                    shutil.copy2(path, target)
                    continue
                text = open(path, encoding='utf-8').read()
                text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
                if sub.startswith('values'):
                    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
                    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
                    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
                    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
                    text = re.sub(r'<attr name="android:lStar"\s*/>', '', text)
                    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
                else:
                    text = re.sub(r'"@id/', '"@+id/', text)
                open(target, 'w', encoding='utf-8').write(text)
        if os.path.isdir(dest):
            res_dirs.append(dest)
    return res_dirs


def symbols(path):
    """R.txt rows: {(type, name): (java type, value)}."""
    table = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def write_library_r(libs, app_symbols, gen):
    by_package = {}
    for folder, package in libs:
        r_txt = os.path.join(folder, 'R.txt')
        if package != APP_PACKAGE and os.path.exists(r_txt):
            by_package.setdefault(package, {}).update(symbols(r_txt))
    for package, table in by_package.items():
        types = {}
        for (kind, name) in table:
            value = app_symbols.get((kind, name))
            if value is None and kind == 'styleable' and name.endswith('_android_lStar'):
                value = app_symbols.get((kind, name[:-len('_android_lStar')] + '_lStar'), ('int', '0'))
            if value is not None:
                types.setdefault(kind, []).append((name, value))
        lines = ['package %s;' % package, 'public final class R {']
        for kind in sorted(types):
            lines.append('  public static final class %s {' % kind)
            for name, (java_type, value) in sorted(types[kind]):
                lines.append('    public static final %s %s = %s;' % (java_type, name, value))
            lines.append('  }')
        lines.append('}')
        target = os.path.join(gen, *package.split('.'), 'R.java')
        os.makedirs(os.path.dirname(target), exist_ok=True)
        open(target, 'w', encoding='utf-8').write('\n'.join(lines) + '\n')


def main():
    copy_sources()
    libs = unpack(os.path.join(out, 'aars'), os.path.join(out, 'classes'))
    unpack(os.path.join(out, 'test-aars'), os.path.join(out, 'test-classes'))
    gen = os.path.join(out, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(out, 'resources.ap_')
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', os.path.join(base, 'src/main/AndroidManifest.xml'), '-S', os.path.join(base, 'src/main/res')]
    for res in rewrite_res(libs):
        command += ['-S', res]
    assets = os.path.join(base, 'src/main/assets')
    if os.path.isdir(assets):
        command += ['-A', assets]
    command += ['-I', FRAMEWORK, '-J', gen, '--output-text-symbols', out, '-F', apk]
    subprocess.run(command, check=True)
    write_library_r(libs, symbols(os.path.join(out, 'R.txt')), gen)
    config = os.path.join(out, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (os.path.join(base, 'src/main/AndroidManifest.xml'), apk, APP_PACKAGE))


main()
