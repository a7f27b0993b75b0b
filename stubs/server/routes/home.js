// Stand-in backend (stub server) module. Home screen: focus images, notices, property services, footer, address, and their pages.
module.exports = (routes, { ok, error, page, esc, abs, checkOrgin }) => {
  routes['/focusImage.do'] = (q, { store, base }) => checkOrgin(q, store) ||
    ok(store.focusImages.map((f) => ({ ...f, plinkaddr: abs(base, f.plinkaddr), pList: null })));

  routes['/noticeList.do'] = (q, { store, base }) => {
    const start = Math.max(0, parseInt(q.start, 10) || 0);
    const size = parseInt(q.size, 10) || 10;
    return checkOrgin(q, store) || ok(store.notices.slice(start, start + size)
      .map((n) => ({ ...n, nUrl: abs(base, n.nUrl) })));
  };

  routes['/propertyServices.do'] = (q, { store, base }) => {
    const err = checkOrgin(q, store);
    if (err) return err;
    if (q.ptype !== '1' && q.ptype !== '2') return error('服务类型错误');
    return ok(store.services.filter((s) => s.ptype === q.ptype)
      .map((s) => ({ ...s, purl: s.ptype === '2' ? abs(base, s.purl) : s.purl, orginCode: store.orginCode })));
  };

  routes['/footInfo.do'] = (q, { store, base }) => checkOrgin(q, store) ||
    ok(store.footer.map((f) => ({ ...f, purl: abs(base, f.purl), fiurl: abs(base, f.fiurl) })));

  // Tree form (msg "1") or flat form (msg "0": each level's distinct names), per store.addressForm.
  routes['/address.do'] = (q, { store }) => {
    const err = checkOrgin(q, store);
    if (err) return err;
    if (store.addressForm !== '0') return ok(store.address, '1');
    const levels = [[], [], [], []];
    const walk = (nodes, d) => nodes.forEach((n) => {
      if (!levels[d].includes(n.name)) levels[d].push(n.name);
      if (n.childList) walk(n.childList, d + 1);
    });
    walk(store.address, 0);
    return ok([{ slist: levels[0], flist: levels[1], ulist: levels[2], hlist: levels[3] }], '0');
  };

  routes['/admin/addressForm'] = (q, { store }) => {
    if (q.form !== '0' && q.form !== '1') return error('form 只能是 0 或 1');
    store.addressForm = q.form;
    return ok(null, `addressForm=${q.form}`);
  };

  const paragraphs = (text) => text.split('\n').map((t) => `<p>${esc(t)}</p>`).join('\n');
  const badOrgin = () => page('机构代码错误', '<p>机构代码错误</p>', 400);

  routes['/noticeDetail.html'] = (q, { store }) => {
    if (checkOrgin(q, store)) return badOrgin();
    const n = store.notices.find((x) => x.nId === q.nid);
    return n ? page(n.nTitle, paragraphs(n.nContent)) : page('公告不存在', '<p>公告不存在</p>', 404);
  };

  routes['/noticeList.html'] = (q, { store }) => {
    if (checkOrgin(q, store)) return badOrgin();
    const items = store.notices.map((n) => `<li><a href="noticeDetail.html?orginCode=${esc(store.orginCode)}` +
      `&amp;nid=${encodeURIComponent(n.nId)}">${esc(n.nTitle)}</a></li>`);
    return page('物业公告', `<ul>\n${items.join('\n')}\n</ul>`);
  };

  routes['/page.html'] = (q, { store }) => {
    const p = store.pages[q.id];
    return p ? page(p.title, paragraphs(p.text)) : page('页面不存在', '<p>页面不存在</p>', 404);
  };
};
